/*
 * Delegates to DefaultWebChromeClient.configureWebView with the web view's own context, so every
 * web view gets its settings from one place.
 */
package unnamed;

import android.webkit.WebView;

import com.welbemex.tordelor.core.webview.DefaultWebChromeClient;

/**
 * WebView set-up shared by pages and the drawer footer.
 */
public final class WebViewUtils {

    private WebViewUtils() {}

    public static void configure(WebView webView) {
        DefaultWebChromeClient.configureWebView(webView.getContext(), webView);
    }
}
