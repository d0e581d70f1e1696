/*
 * Extends WebView so native code can run a page script through one method.
 */
package com.welbemex.tordelor.core.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of a page; native code answers the page's JavaScript through runJavascript.
 */
public class KgouiWebView extends WebView {

    public KgouiWebView(Context context) {
        super(context);
    }

    public void runJavascript(String script) {
        // The null callback drops the script's result.
        evaluateJavascript(script, null);
    }
}
