package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.content.handler.ContentRequestHandler;
import app.content.result.ContentRequestResult;

import app.loginparams.LoginParamsHandler;

import app.web.WebContentLoader;

import j9.l_2;

import r9.e0_2;

/**
 * Passes valid kgo urls on to the login handlers, which are created on first use.
 */
public final class LoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final y8.g_2 lazyHandler;

    public LoginKgoUrlContentRequestHandler(
            Context context,
            i9.a_2<? extends ContentRequestHandler>
                    createWebContentHttpUrlSchemeContentRequestHandler,
            WebContentLoader webContentProvider,
            e0_2 coroutineScope,
            u9.f_2<Integer> topNavigationBarThemeBackgroundColor,
            ExternalLoginContentPresenter externalLoginPresenter,
            LoginParamsHandler loginParamsHandler) {

        l_2.e(context, "context");
        l_2.e(coroutineScope, "coroutineScope");
        l_2.e(createWebContentHttpUrlSchemeContentRequestHandler,
                "createWebContentHttpUrlSchemeContentRequestHandler");
        l_2.e(loginParamsHandler, "loginParamsHandler");
        l_2.e(topNavigationBarThemeBackgroundColor,
                "topNavigationBarThemeBackgroundColor");

        this.lazyHandler = oa.c_2.O(new LoginContentRequestHandlerFactory(context,
                createWebContentHttpUrlSchemeContentRequestHandler, webContentProvider,
                coroutineScope, topNavigationBarThemeBackgroundColor, externalLoginPresenter,
                loginParamsHandler));
    }

    public ContentRequestResult handleRequest(ContentRequest contentRequest) {
        // The url validity check is not repeated here. It relies on canHandle having accepted the
        // request first.
        return ((ContentRequestHandler) this.lazyHandler.a()).handleRequest(contentRequest);
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        l_2.e(contentRequest, "contentRequest");

        // Validity is checked first, so an invalid url is rejected without the login handlers
        // having to be built.
        return contentRequest.kgoUrl.isValid() &&
                ((ContentRequestHandler) this.lazyHandler.a()).canHandle(contentRequest);
    }
}
