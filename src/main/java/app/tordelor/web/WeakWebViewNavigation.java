package app.tordelor.web;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Only a weak reference is held: once the WebView is collected every action does nothing and
 * canGoBack and canGoForward return false, while isAvailable still reports true.
 */
public final class WeakWebViewNavigation implements WebViewNavigation {


    public final WeakReference<WebView> webViewRef;
    public final boolean available;


    public WeakWebViewNavigation(WebView webView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "webView");
        this.webViewRef = new WeakReference<WebView>(webView);
        // available is set only here and is always true.
        this.available = true;
    }

    @Override
    public final void goBack() {
        WebView webView = (WebView)this.webViewRef.get();
        if (webView != null) {

            WebView config = webView;
            GoBackAction action = GoBackAction.INSTANCE;
            // The action is posted to the view and runs later on the UI thread, so canGoBack
            // called right after may not reflect it yet.
            config.post(() -> action.invoke(config));

        }

    }


    @Override
    public final boolean canGoBack() {
        WebView webView = (WebView)this.webViewRef.get();
        return webView != null ? webView.canGoBack() : false;
    }

    @Override
    public final boolean isAvailable() {
        return this.available;
    }


    @Override
    public final void goForward() {
        WebView webView = (WebView)this.webViewRef.get();
        if (webView!= null) {

            WebView config = webView;
            GoForwardAction action = GoForwardAction.INSTANCE;
            config.post(() -> action.invoke(config));

        }

    }

    @Override
    public final boolean canGoForward() {
        WebView webView = (WebView)this.webViewRef.get();
        return webView != null ? webView.canGoForward() : false;
    }

    @Override
    public final void reload() {
        WebView webView = (WebView)this.webViewRef.get();
        if (webView != null) {

            WebView config = webView;
            ReloadAction action = ReloadAction.INSTANCE;
               config.post(() -> action.invoke(config));

        }

    }
}
