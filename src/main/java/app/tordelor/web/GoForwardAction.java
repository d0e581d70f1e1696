package app.tordelor.web;

import android.webkit.WebView;

/**
 * One shared stateless instance; the argument must be a WebView or the cast fails.
 */
public final class GoForwardAction extends j9.m_2 implements i9.l_2 {
    public static final GoForwardAction INSTANCE = new GoForwardAction(1);

    public GoForwardAction(int arity) {
        super(arity);
    }


    @Override
    public final Object invoke(Object obj) {
        WebView webView = (WebView) obj;
        j9.l_2.e(webView, "$this$runOnUiThread");
        webView.goForward();
        return y8.i_2.a;
    }

}
