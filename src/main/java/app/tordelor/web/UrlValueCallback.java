package app.tordelor.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.config.UrlConfig;
import app.url.ContentUrl;

/**
 * Receives the result of evaluating window.location.href and publishes the resolved page URL
 * through updatePageData.
 */
public final class UrlValueCallback implements ValueCallback {


    public final ContentWebViewClient client;
    public final WebView view;

    public UrlValueCallback(ContentWebViewClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        try {
            String str = (String) obj;
            ContentWebViewClient argument = this.client;
            j9.l_2.e(argument, "this$0");
            WebView argument2 = this.view;
            j9.l_2.e(argument2, "$view");
            j9.l_2.e(str, "s");
            // A script result of the text "null" publishes nothing.
            boolean areEqual = j9.l_2.a(str, "null");
            if (areEqual) {
                return;
            }
            // The result is a JSON string literal: strip the quotes and unescape it.
            String substring = str.substring(1, str.length() - 1);
            j9.l_2.d(substring, "substring(...)");
            String rawUrl = p9.j_2.E(p9.j_2.E(substring, "\\\\", "\\"), "\\\"", "\"");
            i9.a_2 appUrl = UrlConfig.getAppUrl;
            if (appUrl != null) {
                i9.a_2 baseUrl = UrlConfig.getBaseUrl;
                if (baseUrl != null) {
                    i9.a_2 applicationId = UrlConfig.getApplicationId;
                    if (applicationId != null) {
                        String it = new ContentUrl(rawUrl, appUrl, baseUrl, applicationId).getResolvedUrl();
                        // A URL that does not resolve leaves the page data as it was.
                        if (it != null) {
                            ContentWebViewClient webViewClient = argument;
                            webViewClient.updatePageData(argument2, it);
                            return;
                        }
                        return;
                    }
                    j9.l_2.i("getApplicationId");
                    throw null;
                }
            }
            // Reached when the app URL or base URL provider is null; sneakyThrow rethrows it
            // unchecked.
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
