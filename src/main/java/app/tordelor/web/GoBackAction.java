/*
 * A function object that calls goBack on the WebView it receives and returns Unit. The argument
 * must be a non-null WebView, and INSTANCE is the shared copy that WeakWebViewNavigation posts.
 */
package app.tordelor.web;

import android.webkit.WebView;

public final class GoBackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final GoBackAction INSTANCE = new GoBackAction(1);

    public GoBackAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        WebView webView = (WebView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$runOnUiThread");
        webView.goBack();
        return kotlin.Unit.INSTANCE;
    }

}
