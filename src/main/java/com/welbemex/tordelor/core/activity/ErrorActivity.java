/*
 * Turns an error into an intent whose string extras drive a screen: the caller builds the intent,
 * and the activity later reads the title, an optional message and the HTML back out of it. The
 * HTML is rendered in a WebView. Its client takes every link click and acts only on one custom
 * scheme that resets the server. A chrome client copies the page title into the action bar. An
 * HTTP 410 error gets a fixed page built from a string template instead of the error's own HTML.
 */
package com.welbemex.tordelor.core.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welbemex.tordelor.core.error.TordelorConnectionError;
import com.welbemex.tordelor.core.error.TordelorError;
import com.welbemex.tordelor.core.error.TordelorHttpError;

import java.net.HttpURLConnection;
import java.util.HashMap;

import unnamed.HtmlTemplates;
import edu.mit.mitmobile2.R;
import unnamed.ServerManager;

/**
 * Shows a TordelorError as a title plus HTML in a WebView. createIntent fills the extras that
 * onCreate reads.
 */
public class ErrorActivity extends KGOCallbacksSuperActivity {
    
    /**
     * Check if the passed in TordelorError is a Server Gone error
     * (HTTP 410) or a connection error with code 114.
     */
    public static boolean isServerGone(TordelorError error) {
        // A 410 counts only when the error is an HTTP error, and code 114 only when it is a
        // connection error, so the same code on the other type returns false.
        return (error instanceof TordelorHttpError && error.code == HttpURLConnection.HTTP_GONE)
                || (error instanceof TordelorConnectionError && error.code == 114);
    }

    public static final Intent createIntent(Context context, TordelorError error) {
        Intent intent = new Intent(context, ErrorActivity.class);
        // Without a title the extra is left out, and onCreate keeps whatever text the layout gives
        // the title view.
        if (error.title != null) {
            intent.putExtra("error_title", error.title);
        }
        // The 410 test is written out here rather than calling isServerGone, so a connection error
        // with code 114 still uses its own HTML rather than the template.
        if (error instanceof TordelorHttpError && error.code == HttpURLConnection.HTTP_GONE) {
            // An empty map is passed, so no values are substituted into the template from this
            // side.
            HashMap<String, String> replacements = new HashMap<>();
            intent.putExtra("error_html", HtmlTemplates.buildHtml(context, R.string.server_gone, replacements));
        } else {
            intent.putExtra("error_html", error.getHtml());
        }
        return intent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_error);

        TextView title = (TextView)findViewById(R.id.errorActivityTitleText);
        TextView description = (TextView)findViewById(R.id.errorActivityDescriptionText);
        
        Intent intent = getIntent();
        {
            String errorText = intent.getStringExtra("error_title");
            if (errorText != null) {
                title.setText(errorText);
            }
        }
        {
            // createIntent never sets this extra, so for intents it builds the description view is
            // always hidden rather than left blank.
            String errorText = intent.getStringExtra("error_message");
            if (errorText != null) {
                description.setText(errorText);
            } else {
                description.setVisibility(View.GONE);
            }
        }
        {
            String errorHtml = intent.getStringExtra("error_html");
            // The WebView is made visible and loaded only when HTML was supplied.
            if (errorHtml != null) {
                WebView webView = (WebView)findViewById(R.id.errorActivityDescriptionWebView);
                webView.setWebViewClient(new ServerResetWebViewClient(this));
                webView.setWebChromeClient(new TitleChromeClient(this));
                webView.setVisibility(View.VISIBLE);
                // A null base URL loads the HTML as inline data, and every link clicked in it goes
                // through ServerResetWebViewClient.shouldOverrideUrlLoading.
                webView.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
            }
        }
    }
    
    // to intercept url for server reset; all other urls are blocked
    static final class ServerResetWebViewClient extends WebViewClient {
        private final ErrorActivity activity;
        
        public ServerResetWebViewClient(ErrorActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only a link with the kgonative scheme and the resetserver host triggers a reset, and
            // any other scheme or host does nothing.
            if (scheme != null && scheme.equals("kgonative")) {
                if (uri.getHost().equals("resetserver")) {
                    ServerManager.resetServer();
                }
            }
            // Returning true for every URL marks the load as handled, so no link ever navigates
            // the WebView away from the error page, the reset link included.
            return true;
        }
    }
    
    // shows the page title in the action bar
    static final class TitleChromeClient extends WebChromeClient {
        private ErrorActivity activity;

        public TitleChromeClient(ErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // A null or empty title is ignored so the action bar keeps its current title, and an
            // activity without an action bar is skipped.
            if (title != null && title.length() > 0) {
                ActionBar actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
        }
    }
}
