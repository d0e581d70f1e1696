package app.login;

import android.content.Context;

import app.content.handler.CompositeContentRequestHandler;
import app.content.handler.ContentRequestHandler;

import app.loginparams.LoginParamsHandler;

import app.web.WebContentLoader;

import app.webcontent.WebContentResult;

import app.functions.l_2;
import app.functions.r_2;

import j9.m_2;

import r9.e0_2;

/**
 * Builds the composite of all login content request handlers.
 */
public final class LoginContentRequestHandlerFactory extends m_2 implements i9.a_2 {
    public final u9.f_2<Integer> topNavigationBarThemeBackgroundColor;
    public final i9.a_2<ContentRequestHandler> createWebContentHandler;
    public final e0_2 coroutineScope;
    public final LoginParamsHandler loginParamsHandler;
    public final r_2<String, l_2<? super String, y8.i_2>, l_2<? super String, y8.i_2>, b9.d_2<? super WebContentResult>, Object> webContentProvider;
    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final Context context;

    public LoginContentRequestHandlerFactory(Context context,
            i9.a_2<? extends ContentRequestHandler> createWebContentHandler,
            WebContentLoader webContentGenerator,
            e0_2 coroutineScope,
            u9.f_2<Integer> topNavigationBarThemeBackgroundColor,
            ExternalLoginContentPresenter externalLoginContentPresenter,
            LoginParamsHandler loginParamsHandler) {

        this.loginParamsHandler = loginParamsHandler;
        this.context = context;
        this.coroutineScope = coroutineScope;
        // The loader is cast to the four-argument function type. It must implement r_2, or
        // construction fails with ClassCastException.
        this.webContentProvider = (r_2<String, l_2<? super String, y8.i_2>, l_2<? super String, y8.i_2>, b9.d_2<? super WebContentResult>, Object>) (r_2) webContentGenerator;
        this.createWebContentHandler = (i9.a_2<ContentRequestHandler>) createWebContentHandler;
        this.externalLoginPresenter = externalLoginContentPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
        super(0);
    }

    @Override
    public final Object o() {
        // All four handlers share one context and loginParamsHandler. The internal and external
        // handlers split login urls on LoginUrls.isInternalLogin, so their order does not decide
        // which of them claims a login url.
        final ContentRequestHandler[] handlers = new ContentRequestHandler[]{
                new AppSchemeLoginKgoUrlContentRequestHandler(loginParamsHandler),
                new WebContentRequestHandler(context, coroutineScope, loginParamsHandler,
                        webContentProvider),
                new InternalLoginKgoUrlContentRequestHandler(createWebContentHandler),
                new ExternalLoginKgoUrlContentRequestHandler(externalLoginPresenter, context,
                        topNavigationBarThemeBackgroundColor)
        };

        // Each call builds a new set of handlers.
        return new CompositeContentRequestHandler(c0.g_2.s(handlers));
    }
}
