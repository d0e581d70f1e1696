package app.tordelor.web;

import android.webkit.WebView;

/**
 * One shared stateless instance; the argument must be a WebView or the cast fails.
 */
public final class GoBackAction extends j9.m_2 implements i9.l_2 {
    public static final GoBackAction INSTANCE = new GoBackAction(1);

    public GoBackAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        WebView webView = (WebView) obj;
        j9.l_2.e(webView, "$this$runOnUiThread");
        webView.goBack();
        return y8.i_2.a;
    }

}
