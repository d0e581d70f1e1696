/*
 * A function object that empties the given WebView's cache and then reloads the page; INSTANCE is
 * the shared copy that WeakWebViewNavigation posts.
 */
package app.tordelor.web;

import android.webkit.WebView;

public final class ReloadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ReloadAction INSTANCE = new ReloadAction(1);

    public ReloadAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        WebView webView = (WebView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$runOnUiThread");
        // The true argument also clears cached disk files, not only the in-memory cache, before
        // the reload.
        webView.clearCache(true);
        webView.reload();
        return kotlin.Unit.INSTANCE;
    }

}
