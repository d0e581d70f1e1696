package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.navigation.viewmodel.WebContentViewModel;
import edu.mit.mitmobile2.BR;

/**
 * Binds web_content_view_model: the web view loads each page its WebViewViewModel opens.
 */
public class WebContentViewModelBinding extends ViewDataBinding {
    public final WebView webView;
    private WebContentViewModel viewModel;

    public WebContentViewModelBinding(View root) {
        super(root);
        webView = (WebView) root;
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void setViewModel(WebContentViewModel viewModel) {
        this.viewModel = viewModel;
        bind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((WebContentViewModel) value);
        return true;
    }

    private void bind() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getWebViewModel().getPage().observe(lifecycleOwner, url -> {
            if (url != null && !url.equals(webView.getUrl())) {
                webView.loadUrl(url);
            }
        });
    }
}
