/*
 * Drives a WebView from its WebContentViewModel's webViewModel through observers set up at bind.
 * The model supplies the chrome client, the page client with its JavaScript bridge, scripts to
 * run, and the pages to open. The constructor enables JavaScript and installs a plain
 * WebViewClient, so pages load in this view until the model provides its ContentWebViewClient. A
 * page with post data is posted; otherwise a URL loads only if it differs from the current one.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import app.bridge.Bridge;
import app.navigation.viewmodel.WebContentViewModel;
import app.tordelor.web.ContentWebChromeClient;
import app.tordelor.web.ContentWebViewClient;

/**
 * Binds web_content_view_model: the web view loads each page its WebViewViewModel opens.
 */
public class WebContentViewModelBinding extends ViewModelBinding<WebContentViewModel> {
    public final WebView webView;

    public WebContentViewModelBinding(View root) {
        super(root);
        webView = (WebView) root;
        // A default client keeps navigation inside this WebView instead of handing URLs to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void bind(WebContentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // The lifecycle owner must be an AppCompatActivity; any other owner fails this cast.
        webView.setWebChromeClient(new ContentWebChromeClient((AppCompatActivity) lifecycleOwner, viewModel.getWebViewModel()));
        viewModel.getWebViewModel().getWebViewClient().observe(lifecycleOwner, client -> {
            // Clients of any other type are ignored, and the previous client stays.
            if (client instanceof ContentWebViewClient) {
                webView.setWebViewClient(client);
                // The interface is registered under Bridge.NAME. WebView exposes added objects to
                // pages loaded after the call, not to the page already shown.
                webView.addJavascriptInterface(new Bridge(((ContentWebViewClient) client).javaScriptPostInterceptHelper), Bridge.NAME);
            }
        });
        FlowLiveDataConversions.asLiveData(viewModel.getWebViewModel().getJavaScriptRequests())
                .observe(lifecycleOwner, script -> webView.evaluateJavascript(script, null));
        viewModel.getWebViewModel().getPage().observe(lifecycleOwner, url -> {
            byte[] postData = viewModel.getWebViewModel().getPostData();
            // When post data is present, the URL is posted again even if it is already shown.
            // Without post data, a URL equal to the current one is not reloaded, so re-emitting
            // the same page does nothing.
            if (url != null && postData != null) {
                webView.postUrl(url, postData);
            } else if (url != null && !url.equals(webView.getUrl())) {
                webView.loadUrl(url);
            }
        });
    }
}
