/*
 * Zero-argument Lambda that, when invoked, builds the login handling chain. The chain is a
 * CompositeContentRequestHandler over the app-scheme, internal and external login handlers, in
 * that order. The constructor only stores its arguments, and invoke passes each one to the
 * handlers that use it. LoginKgoUrlContentRequestHandler wraps this in kotlin.LazyKt.lazy so it
 * runs once there; each direct invoke would build new handler instances.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.content.Context;

import app.handler.CompositeContentRequestHandler;
import app.handler.ContentRequestHandler;

import app.loginparams.LoginParamsHandler;


import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the composite of all login content request handlers.
 */
public final class LoginContentRequestHandlerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;
    /**
     * Not invoked here; it is handed to InternalLoginKgoUrlContentRequestHandler, which builds the
     * web content handler lazily on first use.
     */
    public final kotlin.jvm.functions.Function0<ContentRequestHandler> createWebContentHandler;
    public final CoroutineScope coroutineScope;
    public final LoginParamsHandler loginParamsHandler;
    /**
     * The presenter whose showing flag gates every external login handled by this chain; the same
     * instance is given to the external handler.
     */
    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final Context context;

    public LoginContentRequestHandlerFactory(Context context,
            kotlin.jvm.functions.Function0<? extends ContentRequestHandler> createWebContentHandler,
            CoroutineScope coroutineScope,
            Flow<Integer> topNavigationBarThemeBackgroundColor,
            ExternalLoginContentPresenter externalLoginContentPresenter,
            LoginParamsHandler loginParamsHandler) {

        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.createWebContentHandler = (kotlin.jvm.functions.Function0<ContentRequestHandler>) createWebContentHandler;
        this.externalLoginPresenter = externalLoginContentPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object invoke() {
        // All three handlers share one context and loginParamsHandler. The internal and external
        // handlers split login urls on LoginUrls.isInternalLogin, so their order does not decide
        // which of them claims a login url.
        final ContentRequestHandler[] handlers = new ContentRequestHandler[]{
                new AppSchemeLoginKgoUrlContentRequestHandler(loginParamsHandler),
                new InternalLoginKgoUrlContentRequestHandler(createWebContentHandler),
                new ExternalLoginKgoUrlContentRequestHandler(externalLoginPresenter, context,
                        topNavigationBarThemeBackgroundColor)
        };

        // The composite receives the handlers as a fixed-size list backed by the array above.
        return new CompositeContentRequestHandler(java.util.Arrays.asList(handlers));
    }
}
