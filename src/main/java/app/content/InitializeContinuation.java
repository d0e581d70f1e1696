/*
 * Collects login events from apiSequencer. For each event, invokeSuspend passes the event to
 * LoginEvents.handle together with a HandleLoginEvent callback bound to the owning
 * ContentInitializer. The callback then acts on the initializer's shared state: its active job,
 * the login token handler, the login dialog and pendingUrl. On a LOGIN event it ends by calling
 * apiSequencer.load.
 */
package app.content;

import android.app.KeyguardManager;
import api.LoginEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import links.KgoUrlCreator;
import login.LoginEvents;
import login.LoginTokenHandler;
import login.SaveTokenTask;
import presenter.ContentPresenter;
import url.KgoUrl;
import util.Keys;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class InitializeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // The login event for this run, set by create before invokeSuspend reads it.
    public Object event;
    public final ContentInitializer owner;

    public InitializeContinuation(ContentInitializer contentInitializer, Continuation continuation) {
        super(2, continuation);
        this.owner = contentInitializer;
    }

    // A fresh instance is built per emitted value, so concurrent events never share the event
    // field.
    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        InitializeContinuation initializeContinuation = new InitializeContinuation(owner, (Continuation) continuation);
        initializeContinuation.event = obj;
        return initializeContinuation;
    }

    @Override
    public final Object invoke(Object loginEvent, Object continuation) {
        return ((InitializeContinuation) create((LoginEvent) loginEvent, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoginEvent loginEvent = (LoginEvent) this.event;
        // The handler object is built with this specific event, so it acts on that event
        // regardless of later emissions.
        LoginEvents.INSTANCE.handle(loginEvent, new HandleLoginEvent(owner, loginEvent));
        return Unit.INSTANCE;
    }

    // Reacts to one login event: optionally resets biometrics, updates the saved token, clears the
    // login dialog reference and, for LOGIN, sets pendingUrl and loads the site payload again.
    public static final class HandleLoginEvent extends Lambda implements Function0 {
        public final ContentInitializer initializer;
        public final LoginEvent event;

        public HandleLoginEvent(ContentInitializer initializer, LoginEvent event) {
            super(0);
            this.initializer = initializer;
            this.event = event;
        }

        /**
         * The steps run in this order: biometric reset, job cancel, token update, dialog
         * dismissal, then the reload on LOGIN. Any throwable is rethrown unchanged.
         */
        @Override
        public final Object invoke() {
            try {
                ContentInitializer initializer = this.initializer;
                LoginEvent event = this.event;
                // The biometric keystore is reset only when the event asks for it, whatever the
                // event type.
                if (event.resetBiometrics) {
                    initializer.biometricKeystoreFacade.reset(true);
                }
                kotlinx.coroutines.Job activeJob = initializer.activeJob;
                KgoUrl kgoUrl = null;
                // Any job still recorded in activeJob is cancelled before the token is touched.
                if (activeJob != null) {
                    activeJob.cancel(null);
                }
                LoginTokenHandler tokenHandler = initializer.loginTokenHandler;
                // Reads whether the device keyguard is secure; this decides whether a LOGIN may
                // change the stored token.
                boolean keyguardSecure = ((KeyguardManager) tokenHandler.context.getSystemService("keyguard")).isKeyguardSecure();
                String key = Keys.keyOf(event.account);
                // The account key is looked up before branching, so the save below is skipped for
                // an account already in savedKeys.
                boolean alreadySaved = tokenHandler.savedKeys.contains(key);
                LoginEvent.Type type = event.type;
                String loginUrl = event.loginUrl;
                // LOGOUT always clears the token. With a secure keyguard, LOGIN without
                // persistLogin clears it and LOGIN with persistLogin may save it. Every other case
                // leaves the token as it is.
                if (type == LoginEvent.Type.LOGOUT) {
                    LoginTokenHandler.clearToken(tokenHandler, event);
                } else if (keyguardSecure) {
                    boolean persistLogin = event.persistLogin;
                    if (type == LoginEvent.Type.LOGIN && !persistLogin) {
                        LoginTokenHandler.clearToken(tokenHandler, event);
                    } else if (type == LoginEvent.Type.LOGIN && persistLogin) {
                        String token = event.token;
                        // Saving needs a non-blank token, a non-blank login URL and an account not
                        // already saved. For example, a second persisted login for the same
                        // account saves nothing.
                        if (token != null && !kotlin.text.StringsKt.isBlank(token) && loginUrl != null && !kotlin.text.StringsKt.isBlank(loginUrl) && !alreadySaved) {
                            SaveTokenTask saveTokenTask = new SaveTokenTask(event, tokenHandler, null);
                            // The save runs on the main dispatcher in tokenHandler.scope, and this
                            // callback does not wait for it to finish.
                            kotlinx.coroutines.BuildersKt.launch(tokenHandler.scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, saveTokenTask);
                        }
                    }
                }
                ContentPresenter loginPresenter = initializer.loginContentPresenter;
                // The login dialog is dismissed and its reference cleared for every event type,
                // not only LOGIN.
                androidx.fragment.app.DialogFragment dialog = loginPresenter.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    loginPresenter.dialog = null;
                }
                // Only LOGIN triggers a reload. A null loginUrl leaves pendingUrl null, so the
                // reloaded tabs get no additional URL.
                if (type == LoginEvent.Type.LOGIN) {
                    Function0 getAppUrl = KgoUrlCreator.getAppUrl;
                    Function0 getBaseUrl;
                    // Both getters are checked even when loginUrl is null, so an uninitialized
                    // KgoUrlCreator fails every LOGIN event.
                    if (getAppUrl == null || (getBaseUrl = KgoUrlCreator.getBaseUrl) == null) {
                        throw new Exception("KgoUrlCreator.init() must be called before calling create()");
                    }
                    if (loginUrl != null) {
                        Function0 getApplicationId = KgoUrlCreator.getApplicationId;
                        if (getApplicationId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                            throw null;
                        }
                        kgoUrl = new KgoUrl(loginUrl, getAppUrl, getBaseUrl, getApplicationId);
                    }
                    // The URL stays in pendingUrl until loadTabs reads it, clears it and gives it
                    // to the first tab only.
                    initializer.pendingUrl = kgoUrl;
                    initializer.apiSequencer.load();
                }
                return Unit.INSTANCE;
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
