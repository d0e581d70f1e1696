/*
 * Claims valid login urls that carry the _kgologin_action query parameter and are not internal
 * logins per LoginUrls.isInternalLogin, and shows them through the shared
 * ExternalLoginContentPresenter. handle checks and sets the presenter's showing flag while holding
 * the presenter's lock. It then launches ExternalLoginCoroutine in the presenter's scope with the
 * url, the context and the color flow. A second request arriving before the flag is cleared is
 * answered as not handled.
 */
package app.login;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.DebugLog;
import android.content.Context;

import app.content.ContentRequest;
import app.handler.ContentRequestHandler;
import result.ContentRequestResult;

import url.KgoUrl;

import app.loginurl.LoginUrls;

import kotlin.jvm.internal.Intrinsics;

import logtag.Logger;

/**
 * Hands login urls that are not internal logins to the ExternalLoginContentPresenter.
 */
public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    private static final String TAG = Logger.createTag(23, "ExternalLoginKgoUrlContentRequestHandler");

    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final Context context;
    /**
     * Passed unchanged to each launched ExternalLoginCoroutine; this class never collects it
     * itself.
     */
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    public ExternalLoginKgoUrlContentRequestHandler(
            ExternalLoginContentPresenter externalLoginContentPresenter,
            Context context,
            Flow<Integer> topNavigationBarThemeBackgroundColor) {
        Intrinsics.checkNotNullParameter(externalLoginContentPresenter, "externalLoginContentPresenter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor,
                "topNavigationBarThemeBackgroundColor");
        this.externalLoginPresenter = externalLoginContentPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        final ExternalLoginContentPresenter presenter = externalLoginPresenter;
        final KgoUrl loginKgoUrl = contentRequest.kgoUrl;
        // Locking on the presenter makes the check and set of showing one step, so two racing
        // requests cannot both launch a login. launch returns at once and the login runs
        // asynchronously in the presenter's scope.
        synchronized (presenter) {
            if (!presenter.showing) {
                presenter.showing = true;
                BuildersKt.launch(presenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ExternalLoginCoroutine(presenter, loginKgoUrl, context, topNavigationBarThemeBackgroundColor, null));
                return ContentRequestResult.Handled.INSTANCE;
            }
        }
        // Only one external login is shown at a time
        return new ContentRequestResult.NotHandled(contentRequest,
                "External login content already being shown");
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        final KgoUrl kgoUrl = contentRequest.kgoUrl;

        // An invalid url is rejected before its query parameters are read. The isInternalLogin
        // test is negated here, while InternalLoginKgoUrlContentRequestHandler requires it, so a
        // given login url can match at most one of the two handlers.
        boolean result = kgoUrl.isValid()
                && kgoUrl.hasQueryParameter("_kgologin_action")
                && !LoginUrls.isInternalLogin(kgoUrl);

        DebugLog.log("canHandleContentRequest: " + result);
        return result;
    }
}
