package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;

import app.navigation.viewmodel.WebContentViewModel;

/**
 * Binds web_content_view_model: the web view loads each page its WebViewViewModel opens.
 */
public class WebContentViewModelBinding extends ViewModelBinding<WebContentViewModel> {
    public final WebView webView;

    public WebContentViewModelBinding(View root) {
        super(root);
        webView = (WebView) root;
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void bind(WebContentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.getWebViewModel().getPage().observe(lifecycleOwner, url -> {
            if (url != null && !url.equals(webView.getUrl())) {
                webView.loadUrl(url);
            }
        });
    }
}
