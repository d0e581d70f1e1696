/*
 * Entry point for login urls: it accepts only valid urls and defers both the decision and the work
 * to the composite built by LoginContentRequestHandlerFactory. The composite and its three login
 * handlers are created on the first canHandle or handle call and are reused for every later
 * request. Until then, constructing this handler creates no login handler and starts no work.
 */
package app.login;

import kotlinx.coroutines.flow.Flow;
import android.content.Context;

import app.content.ContentRequest;
import app.handler.ContentRequestHandler;
import result.ContentRequestResult;

import app.loginparams.LoginParamsHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes valid kgo urls on to the login handlers, which are created on first use.
 */
public final class LoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final kotlin.Lazy lazyHandler;

    public LoginKgoUrlContentRequestHandler(
            Context context,
            kotlin.jvm.functions.Function0<? extends ContentRequestHandler>
                    createWebContentHttpUrlSchemeContentRequestHandler,
            CoroutineScope coroutineScope,
            Flow<Integer> topNavigationBarThemeBackgroundColor,
            ExternalLoginContentPresenter externalLoginPresenter,
            LoginParamsHandler loginParamsHandler) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler,
                "createWebContentHttpUrlSchemeContentRequestHandler");
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor,
                "topNavigationBarThemeBackgroundColor");

        // Only the factory is built here; the composite exists once lazyHandler.getValue is first
        // read.
        this.lazyHandler = kotlin.LazyKt.lazy(new LoginContentRequestHandlerFactory(context,
                createWebContentHttpUrlSchemeContentRequestHandler,
                coroutineScope, topNavigationBarThemeBackgroundColor, externalLoginPresenter,
                loginParamsHandler));
    }

    public ContentRequestResult handle(ContentRequest contentRequest) {
        // handle does not repeat the validity check, so a call that skips canHandle still builds
        // the composite and delegates the request to it.
        return ((ContentRequestHandler) this.lazyHandler.getValue()).handle(contentRequest);
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");

        // Validity is tested first, so an invalid url returns false without creating the composite
        // or any of its handlers.
        return contentRequest.kgoUrl.isValid() &&
                ((ContentRequestHandler) this.lazyHandler.getValue()).canHandle(contentRequest);
    }
}
