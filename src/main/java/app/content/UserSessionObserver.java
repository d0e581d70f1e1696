/*
 * On each UserSession, decides which tabs to refresh. A non-logout session whose URL yields a
 * ContentRequest hands RefreshInactiveTabs to the tab manager's scope and then loads that request.
 * A logout, or a session without such a request, hands over RefreshActiveTab instead.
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
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$3",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UserSessionObserver extends SuspendLambda implements Function2 {
   public Object session;
   public final Multi owner;

   public UserSessionObserver(Multi owner, Continuation<? super UserSessionObserver> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      UserSessionObserver instance = new UserSessionObserver(owner, (Continuation) completion);
      instance.session = value;
      return (Continuation<Unit>) (Continuation) instance;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((UserSessionObserver) create((UserSession) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserSession session = (UserSession) this.session;
      String url = session.url;
      ContentRequest request;
      if (url != null) {
         // A null URL skips the factory and leaves request null.
         request = ContentRequest.Factory.fromUrl(url);
      } else {
         request = null;
      }
      boolean isLogout = session.kind == UserSession.Kind.LOGOUT;
      Multi multi = owner;
      // Example: a logout session with a URL still refreshes only the active tab; its request is
      // built but not loaded.
      if (!isLogout && request != null) {
         TabManager tabs = multi.multi;
         // RefreshInactiveTabs is handed over before load runs, in the tab manager's own scope.
         oa.c_2.M(tabs.scope, null, null, new RefreshInactiveTabs(tabs, null), 3);
         multi.multi.load(request);
      } else {
         TabManager tabs = multi.multi;
         oa.c_2.M(tabs.scope, null, null, new RefreshActiveTab(tabs, null), 3);
      }
      return Unit.INSTANCE;
   }
}
