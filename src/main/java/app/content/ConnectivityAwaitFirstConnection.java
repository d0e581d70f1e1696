/*
 * Suspend predicate over connectivity statuses. Each invocation creates a fresh copy holding the
 * given status and answers whether that status is anything other than Unknown, so a caller
 * collecting a status flow can stop at the first known value.
 */
package app.content;

import app.connectivity.ConnectivityStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "welbemex.tordelor.content.ConnectivityMessageViewModel$awaitFirstConnection$2",
   f = "ConnectivityMessageViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ConnectivityAwaitFirstConnection extends SuspendLambda implements Function2<Object, Object, Object> {
   // Status under test, set only by create; an instance built straight from the constructor has
   // null here, which is not Unknown and so yields true.
   public Object status;

   public ConnectivityAwaitFirstConnection(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      ConnectivityAwaitFirstConnection instance = new ConnectivityAwaitFirstConnection(2, completion);
      instance.status = value;
      return instance;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // invoke goes through create so each call works on its own instance instead of overwriting
      // status on a shared one.
      return ((ConnectivityAwaitFirstConnection) create((ConnectivityStatus) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result holds a failure; otherwise the Unit passed in by invoke is
      // ignored.
      ResultKt.throwOnFailure(result);
      // Done as soon as the status is no longer unknown
      return !(status instanceof ConnectivityStatus.Unknown);
   }
}
