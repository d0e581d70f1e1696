/*
 * Handles webcal scheme requests. It rebuilds the request's source URL as a KgoUrl with the
 * KgoUrlCreator providers, switches that URL's scheme to https, and passes the resulting request
 * to the forwarder function. Once the providers are set, Handled is returned whatever the
 * forwarder reports; if they are missing, a checked exception is thrown instead.
 */
package app.urlscheme;

import android.net.Uri;

import links.KgoUrlCreator;

import app.content.ContentRequest;

import app.handler.ContentRequestHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;

import logtag.Logger;

import result.ContentRequestResult;

import url.KgoUrl;
import url.KgoUrlState;

import util.ContentRequestUtils;

import web.UrlValidator;

public final class WebCalUrlSchemeContentRequestHandler implements ContentRequestHandler {
    public final Function1<ContentRequest, Boolean> forwarder;

    static {
        Logger.createTag(23, "WebCalUrlSchemeContentRequestHandler");
    }

    public WebCalUrlSchemeContentRequestHandler(DownloadContentRef forwarder) {
        this.forwarder = forwarder;
    }

    // webcal uses the http protocol, so the request's scheme is set to https
    // and the request is then passed on to the forwarder.
    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        String url = contentRequest.kgoUrl.getSourceUrl();
        // Both providers must be set; otherwise control drops to the exception at the end of the
        // method.
        Function0 getAppUrl = KgoUrlCreator.getAppUrl;
        if (getAppUrl != null) {
            Function0 getBaseUrl = KgoUrlCreator.getBaseUrl;
            if (getBaseUrl != null) {
                KgoUrl kgoUrl;
                // A null source URL skips the rewrite, and the original request is forwarded
                // unchanged.
                if (url == null) {
                    kgoUrl = null;
                } else {
                    Function0 getApplicationId = KgoUrlCreator.getApplicationId;
                    if (getApplicationId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                        throw null;
                    }
                    kgoUrl = new KgoUrl(url, getAppUrl, getBaseUrl, getApplicationId);
                }
                if (kgoUrl != null) {
                    KgoUrlState httpsState = null;
                    KgoUrlState state = kgoUrl.state;
                    if (state != null) {
                        Uri uri = state.toUri();
                        if (uri != null) {
                            Uri.Builder builder = uri.buildUpon();
                            if (builder != null) {
                                String httpsUrl = builder.scheme("https").build().toString();
                                Intrinsics.checkNotNullExpressionValue(httpsUrl, "toString(...)");
                                httpsState = kgoUrl.withUrl(httpsUrl);
                            }
                        }
                    }
                    // If any step of the rewrite gave null, the failure is reported and handling
                    // goes on with kgoUrl itself instead of throwing.
                    if (httpsState == null) {
                        UrlValidator.reportInvalid(kgoUrl, "KgoUrl was not in a valid state before attempting to set scheme");
                        httpsState = kgoUrl;
                    }
                    // The state is replaced on the KgoUrl object itself, so the copy made below
                    // carries whatever state was chosen above.
                    kgoUrl.state = httpsState;
                }

                // Forward the original request if no KgoUrl could be created
                ContentRequest forwardedRequest = kgoUrl != null ? contentRequest.copy(kgoUrl, contentRequest.getParams(), contentRequest.source, contentRequest.request) : contentRequest;
                // The forwarder's Boolean result is ignored.
                forwarder.invoke(forwardedRequest);
                return ContentRequestResult.Handled.INSTANCE;
            }
        }
        throw sneakyThrow(new Exception("KgoUrlCreator.init() must be called before calling create()"));
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean canHandle = ContentRequestUtils.matchesScheme(this, contentRequest, "webcal");
        DebugLog.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception is thrown as it is. The return
        // type only allows the throw sneakyThrow(...) form at the call site.
        throw (T) thrown;
    }
}
