package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.content.handler.ContentRequestHandler;
import app.content.result.ContentRequestResult;

import app.kgourl.KgoUrl;

import app.loginurl.LoginUrls;

import j9.l_2;

import p9.p_2;

/**
 * Hands login urls that are not internal logins to the ExternalLoginContentPresenter.
 */
public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    private static final String TAG = p_2.e0(23, "ExternalLoginKgoUrlContentRequestHandler");

    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final Context appContext;
    public final u9.f_2<Integer> topNavigationBarThemeBackgroundColor;

    public ExternalLoginKgoUrlContentRequestHandler(
            ExternalLoginContentPresenter externalLoginContentPresenter,
            Context context,
            u9.f_2<Integer> topNavigationBarThemeBackgroundColor) {
        l_2.e(externalLoginContentPresenter, "externalLoginContentPresenter");
        l_2.e(context, "context");
        l_2.e(topNavigationBarThemeBackgroundColor,
                "topNavigationBarThemeBackgroundColor");
        this.externalLoginPresenter = externalLoginContentPresenter;
        this.appContext = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public ContentRequestResult handleRequest(ContentRequest contentRequest) {
        final ExternalLoginContentPresenter presenter = externalLoginPresenter;
        final KgoUrl loginKgoUrl = contentRequest.kgoUrl;
        // The check and the set share the presenter's lock, so two requests cannot both see
        // showing as false and start two external logins.
        synchronized (presenter) {
            if (!presenter.showing) {
                presenter.showing = true;
                // The flag stays true after this returns. Only the presenter's reset on a login
                // API response or activity result clears it again.
                oa.c_2.M(presenter.coroutineScope, null, null, new ExternalLoginCoroutine(presenter,
                        loginKgoUrl, appContext, topNavigationBarThemeBackgroundColor, null), 3);
                return ContentRequestResult.Handled.INSTANCE;
            }
        }
        // Only one external login is shown at a time
        return new ContentRequestResult.NotHandled(contentRequest,
                "External login content already being shown");
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        l_2.e(contentRequest, "contentRequest");
        final KgoUrl kgoUrl = contentRequest.kgoUrl;

        // The url must be valid, must carry _kgologin_action and must not be an internal login.
        // This is the negation of the internal handler's LoginUrls check, so the two never both
        // claim one url.
        boolean result = kgoUrl.isValid()
                && kgoUrl.hasQueryParameter("_kgologin_action")
                && !LoginUrls.isInternalLogin(kgoUrl);

        vc.a_2.a("canHandleContentRequest: " + result);
        return result;
    }
}
