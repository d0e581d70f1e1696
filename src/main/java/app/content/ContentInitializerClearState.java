/*
 * Suspend lambda run with a UserSession that clears owner.pendingUrl; the session value itself is
 * never read.
 */
package app.content;

import app.api.UserSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$2",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ContentInitializerClearState extends SuspendLambda implements Function2 {
   public final Multi owner;

   public ContentInitializerClearState(Multi owner, Continuation<? super ContentInitializerClearState> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // create drops the session value, since invokeSuspend does not use it, and reuses the same
      // Multi owner.
      return (Continuation<Unit>) (Continuation) new ContentInitializerClearState(owner, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ContentInitializerClearState) create((UserSession) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Each session value that arrives discards whatever URL was pending on the owner.
      owner.pendingUrl = null;
      return Unit.INSTANCE;
   }
}
