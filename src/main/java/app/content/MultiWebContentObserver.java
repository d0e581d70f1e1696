/*
 * LiveData builder block that completes at once without emitting any value.
 * ViewModelLiveDataMapper uses it for items that are not ViewModelWithLiveData.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "welbemex.tordelor.content.Multi2$currentWebContent$1$1",
   f = "Multi2.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MultiWebContentObserver extends SuspendLambda implements Function2<Object, Object, Object> {

   public MultiWebContentObserver(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // create ignores the LiveDataScope value and returns a fresh instance per call.
      return (Continuation<Unit>) (Continuation) new MultiWebContentObserver(2, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((MultiWebContentObserver) (Object) create((androidx.lifecycle.LiveDataScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failed result; otherwise returns with nothing emitted.
      ResultKt.throwOnFailure(result);
      return Unit.INSTANCE;
   }
}
