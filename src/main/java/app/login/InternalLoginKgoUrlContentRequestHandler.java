/*
 * Claims login urls that LoginUrls.isInternalLogin marks as internal and that the lazily built web
 * content handler also accepts. It rewrites such a request to an http url and delegates it to that
 * handler. The delegate is created by the supplied factory on first use in canHandle or handle,
 * and both share it afterwards. The http url is derived from the request url and the scheme of the
 * base content's item, then wrapped in a KgoUrl using the global KgoUrlCreator functions.
 */
package app.login;

import logging.DebugLog;
import ui.ScreenHeader;

import app.content.ContentBase;
import app.content.ContentRequest;
import app.handler.ContentRequestHandler;
import result.ContentRequestResult;

import url.KgoUrl;

import app.loginurl.LoginUrls;

import kotlin.jvm.internal.Intrinsics;

import logtag.Logger;

import links.KgoUrlCreator;

import kotlin.jvm.functions.Function0;

/**
 * Handles internal login urls: the login url is turned into an http url and the request is
 * passed on to the web content handler.
 */
public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    private static final String TAG =
            Logger.createTag(23, "InternalLoginKgoUrlContentRequestHandler"
            );

    /**
     * Holds the web content handler built through ContentRequestHandlerSupplier; its factory runs
     * on the first getValue call, not at construction.
     */
    public final kotlin.Lazy lazyHandler;

    public InternalLoginKgoUrlContentRequestHandler(
            kotlin.jvm.functions.Function0<? extends ContentRequestHandler>
                    createWebContentHttpUrlSchemeContentRequestHandler) {
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler,
                "createWebContentHttpUrlSchemeContentRequestHandler");

        lazyHandler = kotlin.LazyKt.lazy(new ContentRequestHandlerSupplier(
                createWebContentHttpUrlSchemeContentRequestHandler)
        );

    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");

        final ContentRequestHandler handler = (ContentRequestHandler) lazyHandler.getValue();

        // The delegate is consulted first, so it is created even for urls that fail the later
        // checks. It is asked about the original login url, not the rewritten http one. An invalid
        // url stops the chain before its query parameters are read.
        boolean result = handler.canHandle(contentRequest)
                && contentRequest.kgoUrl.isValid()
                && contentRequest.kgoUrl.hasQueryParameter("_kgologin_action")
                && LoginUrls.isInternalLogin(contentRequest.kgoUrl);

        DebugLog.log("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        try {
            final ContentRequestHandler handler = (ContentRequestHandler) lazyHandler.getValue();

            KgoUrl httpUrl = null;
            final ContentBase base = contentRequest.base;
            final KgoUrl baseUrl;
            final String scheme;
            // With no base content, or a base without an item, a null scheme is passed to
            // LoginUrls.createHttpUrlString.
            if (base != null && (baseUrl = base.getItem()) != null) {
                scheme = baseUrl.getScheme();
            } else {
                scheme = null;
            }

            final KgoUrl kgoUrl = contentRequest.kgoUrl;
            final String httpUrlString = LoginUrls.createHttpUrlString(kgoUrl, scheme);

            // If getAppUrl or getBaseUrl is null, flow falls through to the exception below. A null
            // getApplicationId fails only when an http url string was produced.
            final Function0 getAppUrl = KgoUrlCreator.getAppUrl;
            if (getAppUrl != null) {
                final Function0 getBaseUrl = KgoUrlCreator.getBaseUrl;
                if (getBaseUrl != null) {
                    if (httpUrlString != null) {
                        final Function0 getApplicationId = KgoUrlCreator.getApplicationId;
                        if (getApplicationId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                            throw null;
                        }
                        httpUrl = new KgoUrl(httpUrlString, getAppUrl, getBaseUrl,
                                getApplicationId);
                    }

                    // When no http url string was produced, the original login url is forwarded
                    // unchanged.
                    final KgoUrl itemToRequest = httpUrl != null
                            ? httpUrl
                            : kgoUrl;
                    final ScreenHeader params = contentRequest.getParams();
                    String label;
                    // The header title is replaced by the http url's label when one exists. For
                    // example, a label "Sign in" becomes the new title, while a missing http url
                    // or a null label keeps the current title.
                    if (httpUrl == null || (label = httpUrl.getLabel()) == null) {
                        label = params.getTitle();
                    }
                    final ScreenHeader requestParams = params.copy(label);

                    final ContentRequest httpRequest = contentRequest.copy(itemToRequest, requestParams, contentRequest.source, contentRequest.request);

                    return handler.handle(httpRequest);
                }
            }
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
