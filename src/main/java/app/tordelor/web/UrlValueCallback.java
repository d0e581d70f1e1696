/*
 * Receives the text that WebView returns for window.location.href, as requested by onPageFinished.
 * It decodes that text to a URL, resolves it with KgoUrl and, when resolution succeeds, passes the
 * resolved URL to client.updatePageData for the same WebView.
 */
package app.tordelor.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import links.KgoUrlCreator;
import url.KgoUrl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UrlValueCallback implements ValueCallback {


    public final ContentWebViewClient client;
    public final WebView view;

    public UrlValueCallback(ContentWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public final void onReceiveValue(Object value) {
        try {
            String href = (String) value;
            ContentWebViewClient client = this.client;
            Intrinsics.checkNotNullParameter(client, "this$0");
            WebView view = this.view;
            Intrinsics.checkNotNullParameter(view, "$view");
            Intrinsics.checkNotNullParameter(href, "s");
            // A null or undefined script result arrives as the text 'null', and the page data is
            // then left as it is.
            boolean isNull = Intrinsics.areEqual(href, "null");
            if (isNull) {
                return;
            }
            // The result is a JSON string literal: strip the quotes and unescape it.
            String unquoted = href.substring(1, href.length() - 1);
            Intrinsics.checkNotNullExpressionValue(unquoted, "substring(...)");
            String rawUrl = unquoted.replace("\\\\", "\\").replace("\\\"", "\"");
            Function0 appUrl = KgoUrlCreator.getAppUrl;
            if (appUrl != null) {
                Function0 baseUrl = KgoUrlCreator.getBaseUrl;
                if (baseUrl != null) {
                    Function0 applicationId = KgoUrlCreator.getApplicationId;
                    if (applicationId != null) {
                        String url = new KgoUrl(rawUrl, appUrl, baseUrl, applicationId).getResolvedUrl();
                        // An unresolved URL leaves the data published by onPageCommitVisible in
                        // place.
                        if (url != null) {
                            ContentWebViewClient webViewClient = client;
                            webViewClient.updatePageData(view, url);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                    throw null;
                }
            }
            // Reached when getAppUrl or getBaseUrl is unset; sneakyThrow then rethrows the
            // exception out of the callback.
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
