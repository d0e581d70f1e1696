/*
 * A navigation handle over a weakly referenced WebView, so a PageData kept in a state flow does
 * not keep the view alive. Once the view has been collected, canGoBack and canGoForward return
 * false, and goBack, goForward and reload do nothing. Actions are posted to the view, so they run
 * later on its UI thread, not inside the call.
 */
package app.tordelor.web;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WeakWebViewNavigation implements WebViewNavigation {


    public final WeakReference<WebView> webViewRef;
    /**
     * Set to true in the constructor and never changed, even after the view is collected.
     */
    public final boolean available;


    public WeakWebViewNavigation(WebView webView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "webView");
        this.webViewRef = new WeakReference<WebView>(webView);
        this.available = true;
    }

    @Override
    public final void goBack() {
        WebView webView = this.webViewRef.get();
        if (webView != null) {

            GoBackAction action = GoBackAction.INSTANCE;
            webView.post(() -> action.invoke(webView));

        }

    }


    @Override
    public final boolean canGoBack() {
        WebView webView = this.webViewRef.get();
        return webView != null ? webView.canGoBack() : false;
    }

    @Override
    public final boolean isAvailable() {
        return this.available;
    }


    @Override
    public final void goForward() {
        WebView webView = this.webViewRef.get();
        if (webView!= null) {

            GoForwardAction action = GoForwardAction.INSTANCE;
            webView.post(() -> action.invoke(webView));

        }

    }

    @Override
    public final boolean canGoForward() {
        WebView webView = this.webViewRef.get();
        return webView != null ? webView.canGoForward() : false;
    }

    @Override
    public final void reload() {
        WebView webView = this.webViewRef.get();
        if (webView != null) {

            ReloadAction action = ReloadAction.INSTANCE;
               webView.post(() -> action.invoke(webView));

        }

    }
}
