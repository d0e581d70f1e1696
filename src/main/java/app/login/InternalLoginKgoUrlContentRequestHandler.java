package app.login;

import app.common.ContentParams;

import app.content.ContentBase;
import app.content.ContentRequest;
import app.content.handler.ContentRequestHandler;
import app.content.result.ContentRequestResult;

import app.kgourl.AbstractKgoUrl;
import app.kgourl.HttpKgoUrl;
import app.kgourl.KgoUrl;

import app.loginurl.LoginUrls;

import j9.l_2;

import p9.p_2;

import r9.h0_2;

/**
 * Handles internal login urls: the login url is turned into an http url and the request is
 * passed on to the web content handler.
 */
public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    private static final String TAG =
            p_2.e0(23, "InternalLoginKgoUrlContentRequestHandler"
            );

    public final y8.g_2 lazyHandler;

    public InternalLoginKgoUrlContentRequestHandler(
            i9.a_2<? extends ContentRequestHandler>
                    createWebContentHttpUrlSchemeContentRequestHandler) {
        l_2.e(createWebContentHttpUrlSchemeContentRequestHandler,
                "createWebContentHttpUrlSchemeContentRequestHandler");

        lazyHandler = oa.c_2.O(new ContentRequestHandlerSupplier(
                createWebContentHttpUrlSchemeContentRequestHandler)
        );

    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        l_2.e(contentRequest, "contentRequest");

        final ContentRequestHandler handler = (ContentRequestHandler) lazyHandler.a();

        // The web content handler is asked first, so the login checks only matter for requests it
        // would accept.
        boolean result = handler.canHandle(contentRequest)
                && contentRequest.kgoUrl.isValid()
                && contentRequest.kgoUrl.hasQueryParameter("_kgologin_action")
                && LoginUrls.isInternalLogin(contentRequest.kgoUrl);

        vc.a_2.a("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public ContentRequestResult handleRequest(ContentRequest contentRequest) {
        try {
            final ContentRequestHandler handler = (ContentRequestHandler) lazyHandler.a();

            HttpKgoUrl httpUrl = null;
            final ContentBase base = contentRequest.base;
            final AbstractKgoUrl baseUrl;
            final String scheme;
            // The current content's scheme is used when there is a base with an item. Otherwise
            // null is passed to createHttpUrlString.
            if (base != null && (baseUrl = base.getItem()) != null) {
                scheme = baseUrl.getScheme();
            } else {
                scheme = null;
            }

            final KgoUrl kgoUrl = contentRequest.kgoUrl;
            final String httpUrlString = LoginUrls.createHttpUrlString(kgoUrl, scheme);

            // If h0_2.a or h0_2.b is null, flow falls through to the exception below. A null
            // h0_2.c fails only when an http url string was produced.
            final i9.a_2 options = h0_2.a;
            if (options != null) {
                final i9.a_2 currentScheme = h0_2.b;
                if (currentScheme != null) {
                    if (httpUrlString != null) {
                        final i9.a_2 getApplicationId = h0_2.c;
                        if (getApplicationId == null) {
                            l_2.i("getApplicationId");
                            throw null;
                        }
                        httpUrl = new HttpKgoUrl(httpUrlString, options, currentScheme,
                                getApplicationId);
                    }

                    // If no http url string was created, the original login url is forwarded
                    // unchanged.
                    final KgoUrl itemToRequest = httpUrl != null
                            ? httpUrl
                            : kgoUrl;
                    final ContentParams options1 = contentRequest.options;
                    String label;
                    // The http url's own label wins. Without one, the request's existing label is
                    // kept.
                    if (httpUrl == null || (label = httpUrl.getLabel()) == null) {
                        label = contentRequest.options.label;
                    }
                    final ContentParams requestParams = ContentParams.copy(options1, label,
                            null, null, null, 30);

                    final ContentRequest httpRequest = ContentRequest.copy(contentRequest,
                            itemToRequest,
                            requestParams,
                            null,
                            null, 124);

                    // The rewritten request goes straight to the web content handler, not back
                    // through the login handlers.
                    return handler.handleRequest(httpRequest);
                }
            }
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable thrown) {
            // Every throwable, including the checked one above, is rethrown as it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
