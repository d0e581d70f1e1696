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

import app.config.UrlConfig;
import app.content.ContentRequest;
import app.content.NavigationRequestHandler;
import app.log.DebugLog;
import app.navigation.viewmodel.ContentRequestHandler;
import app.navigation.viewmodel.ContentSourceProvider;
import app.navigation.viewmodel.NavigationParentHandler;
import app.network.NetworkRequest;
import app.network.UriExtensions;
import app.result.ContentRequestResult;
import app.script.InterceptScripts;
import app.source.ContentSource;
import app.url.ContentUrl;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.Map;

/**
 * Routes WebView navigations and matching POSTs into content requests and publishes the current
 * page's data.
 */
public final class ContentWebViewClient extends WebViewClient {
    public final i9.a_2<ContentSource> contentSource;

    public final u9.h1_2 pageData;

    public final i9.l_2<ContentRequest, ContentRequestResult> navigationHandler;
    public final i9.l_2<String, y8.i_2> postHandler;

    public final NavigationRequestHandler javaScriptPostInterceptHelper;

    /**
     * Both page data fields refer to the one object made in the constructor, so writes to pageData
     * reach readers of pageDataFlow.
     */
    public final u9.h1_2 pageDataFlow;

    public ContentWebViewClient(NavigationRequestHandler javaScriptPostInterceptHelper, ContentSourceProvider contentSource, ContentRequestHandler navigationHandler, NavigationParentHandler cookieHandler) {
        j9.l_2.e(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
        this.contentSource = contentSource;
        this.navigationHandler = navigationHandler;
        // The cookieHandler argument becomes postHandler, which receives the navigation parent for
        // every POST.
        this.postHandler = cookieHandler;
        u9.h1_2 MState = u9.i1_2.a(null);
        this.pageData = MState;
        this.pageDataFlow = MState;
    }

    /**
     * The URL is kept only if it is absolute and hierarchical; otherwise, or if parsing throws, it
     * is null. "mailto:a" and "/path" both give null.
     */
    public final void updatePageData(WebView view, String url) {
        String str = null;
        Uri uri = null;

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
                str = uri.toString();
            }
        } catch (Throwable ignored) {
        }
        String string = view.getTitle();
        // A null or empty title, one containing "error" in any case, or one that looks like a URL,
        // blank or data page becomes "", so the title is never null. "Error 404" becomes "".
        if (TextUtils.isEmpty(string) || string.toLowerCase(Locale.ENGLISH).contains("error") || string.startsWith("http") || string.startsWith("about:blank") || string.startsWith("data:text")) {
            string = "";
        }
        // The WebView is held weakly, so published page data does not keep a destroyed view alive.
        WeakWebViewNavigation weakWebViewNavigation = new WeakWebViewNavigation(view);
        this.pageData.setValue(new PageData(str, string, weakWebViewNavigation));
        return;
    }

    /**
     * Page data is published on commit and again once window.location.href is read after the page
     * finishes.
     */
    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        j9.l_2.e(view, "view");
        j9.l_2.e(url, "url");
        updatePageData(view, url);
        return;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            j9.l_2.e(view, "view");
            j9.l_2.e(url, "url");
            i9.a_2 appUrl = UrlConfig.getAppUrl;
            if (appUrl != null) {
                i9.a_2 baseUrl = UrlConfig.getBaseUrl;
                if (baseUrl != null) {
                    if (appUrl == null) {
                        j9.l_2.i("getAppUrl");
                        throw null;
                    }
                    if (baseUrl == null) {
                        j9.l_2.i("getBaseUrl");
                        throw null;
                    }
                    i9.a_2 appId = UrlConfig.getApplicationId;
                    if (appId != null) {
                    } else {
                        j9.l_2.i("getApplicationId");
                        throw null;
                    }
                    // The intercept script is injected only into pages that are not external.
                    if (!new ContentUrl(url, appUrl, baseUrl, appId).isExternal()) {
                        String header = InterceptScripts.getInterceptHeader();
                        view.evaluateJavascript(header, null);
                    }
                    String expression = "window.location.href";
                    // The published URL comes from window.location.href, read asynchronously, not
                    // from the url argument.
                    view.evaluateJavascript(expression, new UrlValueCallback(this, view));
                    NavigationRequestHandler helper = this.javaScriptPostInterceptHelper;
                    // Pending POST state is cleared when a page finishes, so a stale entry cannot
                    // match a later POST.
                    helper.navigationParent = null;
                    helper.postRequest = null;
                    return;
                }
            }
            // Reached when the app URL or base URL provider is null.
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Observers see null from the start of a load until the page commits.
        this.pageData.setValue(null);
        return;
    }


    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError _error) {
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

        if (_error != null) {
            errorCode = Integer.valueOf(_error.getErrorCode());
        } else {
            errorCode = null;
        }

        CharSequence description;
        if (_error != null) {
            description = _error.getDescription();
        } else {
            description = null;
        }

        DebugLog.error("onReceivedError(), request: " + method + " " + urlString + ", error: " + errorCode + " / " + description);
        super.onReceivedError(view, request, _error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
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
        DebugLog.error("onReceivedSslError(), error: " + error);
        // The default handling cancels the load; here the error is only logged first.
        super.onReceivedSslError(view, handler, error);
    }


    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        j9.l_2.e(view, "view");
        j9.l_2.e(request, "request");
        String method = request.getMethod();
        ContentRequest contentRequest = null;
        String upperCase = null;
        // A null method is never treated as POST.
        if (method != null) {
            Locale locale = Locale.ENGLISH;
            j9.l_2.d(locale, "ENGLISH");
            upperCase = method.toUpperCase(locale);
            j9.l_2.d(upperCase, "toUpperCase(...)");
        }
        // The comparison ignores case, so "post" also matches.
        boolean equals = j9.l_2.a(upperCase, "POST");

        if (equals) {
            NavigationRequestHandler helper = this.javaScriptPostInterceptHelper;
            String str = helper.navigationParent;
            // The navigation parent goes to postHandler on every POST, even one that does not
            // match the pending request.
            if (str != null) {
                i9.l_2<String, y8.i_2> function = this.postHandler;
                function.invoke(str);

            }

            NavigationRequestHandler.PostRequestInfo info = helper.postRequest;
            if (info != null) {
                String postURL = request.getUrl().toString();
                String url = info.url;
                // Only a POST to exactly the pending URL is taken over. The pending state is
                // cleared before building, so it is used at most once, even if building fails.
                if (j9.l_2.a(postURL, url)) {
                    helper.navigationParent = null;
                    helper.postRequest = null;

                    try {
                        // POSTs with a file are not converted and fall through to the WebView's
                        // normal loading.
                        if (!info.containsFile) {
                            String contentType = info.contentType;
                            String json = info.json;
                            Map<String, String> headers = request.getRequestHeaders();
                            j9.l_2.d(headers, "getRequestHeaders(...)");
                            contentRequest = PostRequestFactory.create(new PostRequestFactory.PostData(url, contentType, headers, json));
                        }
                    } catch (Throwable ta) {
                        DebugLog.warn(ta, "Unable to create ContentRequest for POST");
                    }

                    if (contentRequest != null) {
                        // A null parent is never attached.
                        if (str != null && !p9.j_2.C(str)) {
                            contentRequest.request.addParameter("_kgourl_navigationparent", str);
                        }
                        this.navigationHandler.invoke(contentRequest);
                        // The POST is handled as a content request; the WebView gets an empty page.
                        byte[] ba = new byte[0];
                        ByteArrayInputStream bis = new ByteArrayInputStream(ba);
                        return new WebResourceResponse("text/html", "utf-8", bis);
                    }
                }
            }
        }

        // Every POST that is not taken over, and every other method, is loaded normally by the
        // WebView.
        return super.shouldInterceptRequest(view, request);


    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            j9.l_2.e(view, "view");
            j9.l_2.e(request, "request");
            String url1 = view.getUrl();
            Uri url = request.getUrl();
            ContentRequest contentRequest = null;
            boolean z = false;
            // A request for the URL the view already shows is never overridden.
            if (j9.l_2.a(url1, url != null ? url.toString() : null)) {
                return false;
            }
            String it = request.getUrl().toString();
            i9.a_2 appUrl = UrlConfig.getAppUrl;
            if (appUrl != null) {
                i9.a_2 baseUrl = UrlConfig.getBaseUrl;
                if (baseUrl != null) {
                    ContentUrl contentUrl = null;
                    if (it != null) {
                        i9.a_2 appId = UrlConfig.getApplicationId;
                        if (appId != null) {
                            contentUrl = new ContentUrl(it, appUrl, baseUrl, appId);
                        } else {
                            j9.l_2.i("getApplicationId");
                            throw null;
                        }
                    }
                    String finiteUrl;

                    if (contentUrl != null && (finiteUrl = contentUrl.getResolvedUrl()) != null) {
                        String method = request.getMethod();
                        j9.l_2.d(method, "getMethod(...)");
                        Map<String, String> headers = request.getRequestHeaders();
                        NetworkRequest request1 = new NetworkRequest(finiteUrl, method, headers, false, 24);
                        ContentSource source = this.contentSource.o();
                        contentRequest = new ContentRequest(contentUrl, request1, null, source, ContentRequest.Origin.WEB_VIEW, 84);
                    }
                    if (contentRequest != null) {
                        // True stops the WebView loading the URL; only a PassThrough result, or no
                        // content request at all, lets it load.
                        z = !(this.navigationHandler.invoke(contentRequest) instanceof ContentRequestResult.PassThrough);

                        String prefix = "Rendering URL in WebView: ";
                        Uri requestUrl = request.getUrl();
                        DebugLog.debug(androidx.activity.k_2.b(prefix, requestUrl));
                    }
                    return z;
                }
            }
            // Reached when the app URL or base URL provider is null.
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
