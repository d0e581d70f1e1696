/*
 * Logs a sign-in or sign-out analytics event for each pair of user session and key. The event type
 * follows the session kind. The event carries the session title, whether the key's KgoUrl is
 * external, and the current session state. It then goes to the owner's logger along with the
 * logged-in flag.
 */
package app.content;

import app.analytics.ContentEvent;
import app.analytics.EventLogger;
import app.analytics.SessionState;
import app.api.UserSession;
import app.url.KgoUrl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
   c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$4",
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ContentRequestStateUpdater extends SuspendLambda implements Function3 {
   public UserSession session;
   public String key;
   public final Multi owner;

   public ContentRequestStateUpdater(Multi owner, Continuation<? super ContentRequestStateUpdater> completion) {
      super(3, (Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      UserSession session = (UserSession) first;
      String key = (String) second;
      Continuation completion = (Continuation) third;
      ContentRequestStateUpdater instance = new ContentRequestStateUpdater(owner, completion);
      instance.session = session;
      instance.key = key;
      return instance.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserSession session = this.session;
      String key = this.key;
      // Ordinal 0 builds SignIn and ordinal 1 builds SignOut; any other kind throws before
      // anything is logged.
      int ordinal = session.kind.ordinal();
      String internal = "internal";
      String empty = "";
      Multi multi = this.owner;
      String title = session.title;
      ContentEvent event;
      if (ordinal != 0) {
         if (ordinal != 1) {
            throw new p1.c_2();
         }
         // A null title becomes the empty string.
         String redirectTitle = title != null ? title : empty;
         KgoUrl url = r9.h0_2.e(key);
         // Example: a KgoUrl that reports isExternal gives "external"; a null KgoUrl or a
         // non-external one gives "internal".
         String redirectUrl = url != null && url.isExternal() ? "external" : internal;
         SessionState sessionState = multi.urlProvider.getSessionState();
         event = new ContentEvent.SignOut(redirectTitle, redirectUrl, sessionState);
      } else {
         String redirectTitle = title != null ? title : empty;
         KgoUrl url = r9.h0_2.e(key);
         String redirectUrl = url != null && url.isExternal() ? "external" : internal;
         SessionState sessionState = multi.urlProvider.getSessionState();
         event = new ContentEvent.SignIn(redirectTitle, redirectUrl, sessionState);
      }
      EventLogger logger = multi.logger;
      // Session state is read again here for the flag; a null loggedIn is logged as false.
      Boolean loggedIn = multi.urlProvider.getSessionState().loggedIn;
      logger.log(event, loggedIn != null ? loggedIn.booleanValue() : false);
      return Unit.INSTANCE;
   }
}
