/*
 * Hosts one site URL in a KgouiWebView that the fragment builds itself in onCreateView, so a Page
 * needs a ModuleActivity host. The URL travels in the arguments bundle under "url". withUrl writes
 * it before the fragment is attached, and onCreate reads it back, also after a recreation. Every
 * navigation inside the web view is cancelled and routed to Navigator.open, so each followed link
 * becomes a new page rather than loading in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.welbemex.tordelor.core.activity.ModuleActivity;
import com.welbemex.tordelor.core.webview.DefaultWebChromeClient;
import com.welbemex.tordelor.core.webview.KgouiWebChromeClient;
import com.welbemex.tordelor.core.webview.KgouiWebView;

/**
 * A page of the site shown in content_frame: its URL in a KgouiWebView. Links in the page open
 * through the Navigator.
 */
public class Page extends Fragment {
    public DefaultWebChromeClient webChromeClient;
    /**
     * Null until onCreateView runs; onPageResumed and Navigator.reloadModule check for that.
     */
    public WebView webView;
    public View contentView;
    public String url;

    static <P extends Page> P withUrl(P page, String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        page.setArguments(arguments);
        // The field is set as well, because Navigator.show uses page.url as fragment tag before
        // onCreate has run.
        page.url = url;
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = requireArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ModuleActivity activity = (ModuleActivity) requireActivity();
        KgouiWebView view = new KgouiWebView(activity);
        WebViewUtils.configure(view);
        webChromeClient = new KgouiWebChromeClient(activity);
        view.setWebChromeClient(webChromeClient);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from loading the URL itself. Navigator.open
                // ignores the null that Link.fromUrl gives for a null URL.
                Navigator.open(activity, Link.fromUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Cleared at each load start, so the toolbar no longer shows the previous page's
                // title.
                activity.toolbar.setTitle("");
            }
        });
        // Loads on every view creation. A page that comes back from the back stack gets a new web
        // view and loads its URL again, without the old view's history.
        view.loadUrl(url);
        webView = view;
        contentView = view;
        return view;
    }

    public void onPageResumed() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public boolean isContentVisible() {
        // False before the view exists.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /** Fires a DOM event of that name at the page's window. */
    public void dispatchPageEvent(String eventName) {
        // The event name is placed between single quotes in the script, so it must not contain a
        // quote.
        if (webView instanceof KgouiWebView) {
            ((KgouiWebView) webView).runJavascript("window.dispatchEvent(new Event('" + eventName + "'))");
        }
    }
}
