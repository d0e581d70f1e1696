/*
 * Connects a WebView to the app's content navigation. It publishes the current page's URL and
 * title through a state flow, turns followed links and recognised form POSTs into ContentRequest
 * objects for navigationHandler, and logs load errors before deferring to the base class.
 * onPageStarted sets the flow to null, and both onPageCommitVisible and the href callback started
 * in onPageFinished refill it through updatePageData. shouldInterceptRequest and onPageFinished
 * share the navigationParent and postRequest fields of javaScriptPostInterceptHelper, and both
 * reset them. KgoUrlCreator's getAppUrl, getBaseUrl and getApplicationId must be set before a page
 * finishes or a link is followed, otherwise those callbacks throw.
 */
package app.tordelor.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import links.KgoUrlCreator;
import app.content.ContentRequest;
import app.content.NavigationRequestHandler;
import logging.DebugLog;
import app.network.NetworkRequest;
import app.network.UriExtensions;
import result.ContentRequestResult;
import app.script.InterceptScripts;
import url.KgoUrl;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import ui.ScreenHeader;

public final class ContentWebViewClient extends WebViewClient {
    /**
     * Called once per followed link to stamp the new ContentRequest with its source; intercepted
     * POSTs never use it.
     */
    public final kotlin.jvm.functions.Function0<ContentRequest.Source> contentSource;

    /**
     * Latest PageData, or null from the moment a page starts loading until its URL and title are
     * known.
     */
    public final MutableStateFlow pageData;

    /**
     * Receives every ContentRequest built here. In shouldOverrideUrlLoading any result other than
     * PassThrough cancels the WebView's own load, while for POSTs the result is ignored.
     */
    public final kotlin.jvm.functions.Function1<ContentRequest, ContentRequestResult> navigationHandler;
    /**
     * Called with navigationParent for each POST the WebView issues while that field is set,
     * whether or not the POST matches postRequest.
     */
    public final kotlin.jvm.functions.Function1<String, Unit> postHandler;

    /**
     * Holds navigationParent and postRequest. This class only reads them and resets both to null,
     * once after a matching POST is consumed and again after each page finishes.
     */
    public final NavigationRequestHandler javaScriptPostInterceptHelper;

    /**
     * Same flow object as pageData, exposed under a second name for observers.
     */
    public final MutableStateFlow pageDataFlow;

    /**
     * Only javaScriptPostInterceptHelper is null-checked here; a null function argument fails
     * later, when it is first invoked.
     */
    public ContentWebViewClient(NavigationRequestHandler javaScriptPostInterceptHelper, kotlin.jvm.functions.Function0<ContentRequest.Source> contentSource, kotlin.jvm.functions.Function1<ContentRequest, ContentRequestResult> navigationHandler, kotlin.jvm.functions.Function1<String, Unit> postHandler) {
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
        this.contentSource = contentSource;
        this.navigationHandler = navigationHandler;
        // postHandler receives the navigation parent for
        // every POST.
        this.postHandler = postHandler;
        // The flow starts at null, meaning there is no page data yet.
        MutableStateFlow pageDataState = StateFlowKt.MutableStateFlow(null);
        this.pageData = pageDataState;
        this.pageDataFlow = pageDataState;
    }

    /**
     * Publishes a fresh PageData built from url and the WebView's current title, replacing
     * whatever the flow held.
     */
    public final void updatePageData(WebView view, String url) {
        String pageUrl = null;
        Uri uri = null;

        // Any exception while parsing is swallowed and leaves pageUrl null, so the title is still
        // published.
        try {
            uri = Uri.parse(url);
            if (uri.isAbsolute()) {
            } else {
                uri = null;
            }
            if (uri == null) {
            } else if (uri.isHierarchical()) {
            } else {
                uri = null;
            }
            if (uri != null) {
                pageUrl = uri.toString();
            }
        } catch (Throwable ignored) {
        }
        String title = view.getTitle();
        // Titles that are empty, contain 'error' in any case, or start with 'http', 'about:blank'
        // or 'data:text' are blanked, so 'Error 404' or a raw URL becomes an empty string.
        if (TextUtils.isEmpty(title) || title.toLowerCase(Locale.ENGLISH).contains("error") || title.startsWith("http") || title.startsWith("about:blank") || title.startsWith("data:text")) {
            title = "";
        }
        // The navigation object keeps only a weak reference, so the PageData held in the flow does
        // not keep the WebView alive.
        WeakWebViewNavigation weakWebViewNavigation = new WeakWebViewNavigation(view);
        this.pageData.setValue(new PageData(pageUrl, title, weakWebViewNavigation));
        return;
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        // Fires when the new page's content first becomes visible, giving observers a URL and
        // title before the load finishes.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        updatePageData(view, url);
        return;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // getAppUrl and getBaseUrl must both be set, or control falls to the exception below;
            // a missing getApplicationId throws the uninitialised-property error instead.
            Function0 appUrl = KgoUrlCreator.getAppUrl;
            if (appUrl != null) {
                Function0 baseUrl = KgoUrlCreator.getBaseUrl;
                if (baseUrl != null) {
                    if (appUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getAppUrl");
                        throw null;
                    }
                    if (baseUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("getBaseUrl");
                        throw null;
                    }
                    Function0 appId = KgoUrlCreator.getApplicationId;
                    if (appId != null) {
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                        throw null;
                    }
                    // The intercept header script is injected only into pages whose URL KgoUrl
                    // does not report as external.
                    if (!new KgoUrl(url, appUrl, baseUrl, appId).isExternal()) {
                        String header = InterceptScripts.getInterceptHeader();
                        view.evaluateJavascript(header, null);
                    }
                    String expression = "window.location.href";
                    // WebView evaluates the expression asynchronously, after this method returns;
                    // UrlValueCallback then resolves the page's own location and calls
                    // updatePageData with it.
                    view.evaluateJavascript(expression, new UrlValueCallback(this, view));
                    // Clearing the POST intercept state on every finished page stops a POST
                    // recorded for one page from matching a request issued by a later one.
                    NavigationRequestHandler helper = this.javaScriptPostInterceptHelper;
                    helper.navigationParent = null;
                    helper.postRequest = null;
                    return;
                }
            }
            // Reached when getAppUrl or getBaseUrl is null.
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable undeclared) {
            // A WebView callback override cannot declare checked exceptions, so sneakyThrow
            // rethrows the original throwable unchanged.
            throw sneakyThrow(undeclared);
        }
    }


    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Observers see null while the new page loads, until onPageCommitVisible or the href
        // callback publishes fresh data.
        this.pageData.setValue(null);
        return;
    }


    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Each part is read null-safely, so a missing request or error still produces a log line,
        // with 'null' in place of absent values.
        String method;
        Uri url;
        String urlString;
        Integer errorCode;
        if (request != null) {
            method = request.getMethod();
        } else {
            method = null;
        }

        if (request != null && (url = request.getUrl()) != null) {
            urlString = UriExtensions.toLogString(url);
        } else {
            urlString = null;
        }

        if (error != null) {
            errorCode = Integer.valueOf(error.getErrorCode());
        } else {
            errorCode = null;
        }

        CharSequence description;
        if (error != null) {
            description = error.getDescription();
        } else {
            description = null;
        }

        DebugLog.error("onReceivedError(), request: " + method + " " + urlString + ", error: " + errorCode + " / " + description);
        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Logs the HTTP status and reason phrase in the same null-safe format as onReceivedError,
        // then defers to the base class.
        String method;
        Uri url;
        String urlString;
        Integer statusCode;
        if (request != null) {
            method = request.getMethod();
        } else {
            method = null;
        }
        if (request != null && (url = request.getUrl()) != null) {
            urlString = UriExtensions.toLogString(url);
        } else {
            urlString = null;
        }

        if (errorResponse != null) {
            statusCode = Integer.valueOf(errorResponse.getStatusCode());
        } else {
            statusCode = null;
        }

        String reasonPhrase;
        if (errorResponse != null) {
            reasonPhrase = errorResponse.getReasonPhrase();
        } else {
            reasonPhrase = null;
        }
        DebugLog.error("onReceivedHttpError(), request: " + method + " " + urlString + ", errorResponse: " + statusCode + " / " + reasonPhrase);
        super.onReceivedHttpError(view, request, errorResponse);
    }


    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only logs. The base implementation cancels the load, so pages with certificate errors
        // are not shown.
        DebugLog.error("onReceivedSslError(), error: " + error);
        super.onReceivedSslError(view, handler, error);
    }


    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String method = request.getMethod();
        ContentRequest contentRequest = null;
        String upperCase = null;
        // A null method is never treated as POST; other methods compare case-insensitively, so
        // 'post' matches.
        if (method != null) {
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            upperCase = method.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        }
        boolean isPost = Intrinsics.areEqual(upperCase, "POST");

        if (isPost) {
            NavigationRequestHandler helper = this.javaScriptPostInterceptHelper;
            String navigationParent = helper.navigationParent;
            // postHandler runs before any URL matching, for every POST made while a navigation
            // parent is recorded.
            if (navigationParent != null) {
                this.postHandler.invoke(navigationParent);

            }

            NavigationRequestHandler.PostRequestInfo info = helper.postRequest;
            if (info != null) {
                String postURL = request.getUrl().toString();
                String url = info.url;
                if (Intrinsics.areEqual(postURL, url)) {
                    // The recorded POST is consumed before conversion, so a failed conversion does
                    // not leave it to match again.
                    helper.navigationParent = null;
                    helper.postRequest = null;

                    try {
                        // Posts that include a file are not converted; contentRequest stays null
                        // and the request reaches the network normally.
                        if (!info.isContainsFile) {
                            String contentType = info.contentType;
                            String json = info.json;
                            Map<String, String> headers = request.getRequestHeaders();
                            Intrinsics.checkNotNullExpressionValue(headers, "getRequestHeaders(...)");
                            // Built from the recorded url, content type and JSON body together
                            // with the live request's headers.
                            contentRequest = PostRequestFactory.create(new PostRequestFactory.PostData(url, contentType, headers, json));
                        }
                    } catch (Throwable e) {
                        // A failed conversion is only logged; the request then falls through to
                        // the default load.
                        DebugLog.warn(e, "Unable to create ContentRequest for POST");
                    }

                    if (contentRequest != null) {
                        // The parent is attached as a request parameter only when it is not blank.
                        if (navigationParent != null && !StringsKt.isBlank(navigationParent)) {
                            contentRequest.request.addParameter("_kgourl_navigationparent", navigationParent);
                        }
                        // The handler's result is ignored here. Once a request is built, the
                        // WebView always gets the empty page below.
                        this.navigationHandler.invoke(contentRequest);
                        // The POST is handled as a content request; the WebView gets an empty page.
                        byte[] empty = new byte[0];
                        ByteArrayInputStream body = new ByteArrayInputStream(empty);
                        return new WebResourceResponse("text/html", "utf-8", body);
                    }
                }
            }
        }

        // The base implementation returns null, which lets WebView load the resource itself.
        return super.shouldInterceptRequest(view, request);


    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(request, "request");
            String currentUrl = view.getUrl();
            Uri uri = request.getUrl();
            ContentRequest contentRequest = null;
            boolean overridden = false;
            // A request for the URL already shown returns false, so reloads of the current page
            // never reach navigationHandler.
            if (Intrinsics.areEqual(currentUrl, uri != null ? uri.toString() : null)) {
                return false;
            }
            String url = request.getUrl().toString();
            Function0 appUrl = KgoUrlCreator.getAppUrl;
            if (appUrl != null) {
                Function0 baseUrl = KgoUrlCreator.getBaseUrl;
                if (baseUrl != null) {
                    KgoUrl contentUrl = null;
                    if (url != null) {
                        Function0 appId = KgoUrlCreator.getApplicationId;
                        if (appId != null) {
                            contentUrl = new KgoUrl(url, appUrl, baseUrl, appId);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                            throw null;
                        }
                    }
                    String resolvedUrl;

                    // Only a URL that KgoUrl resolves becomes a ContentRequest; an unresolved one
                    // returns false, and WebView loads it as usual.
                    if (contentUrl != null && (resolvedUrl = contentUrl.getResolvedUrl()) != null) {
                        String method = request.getMethod();
                        Intrinsics.checkNotNullExpressionValue(method, "getMethod(...)");
                        Map<String, String> headers = request.getRequestHeaders();
                        // The network request uses the resolved URL with the original method and
                        // headers and no body.
                        NetworkRequest networkRequest = new NetworkRequest(resolvedUrl, method, headers, null);
                        ContentRequest.Source source = this.contentSource.invoke();
                        contentRequest = new ContentRequest(contentUrl, new ScreenHeader(""), source, networkRequest);
                    }
                    if (contentRequest != null) {
                        // Any result but PassThrough returns true. For example, PassThrough yields
                        // false, and WebView loads the link itself.
                        overridden = !(this.navigationHandler.invoke(contentRequest) instanceof ContentRequestResult.PassThrough);

                        String prefix = "Rendering URL in WebView: ";
                        Uri requestUrl = request.getUrl();
                        DebugLog.debug(prefix + requestUrl);
                    }
                    return overridden;
                }
            }
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
