/*
 * Fills a page container with the view inflated for its view model's item, once per bind.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.content.ContentViewModel;
import ui.ViewModelViewsKt;

/**
 * Binds content_view_model: the content item of a tab page.
 */
public class ContentViewModelBinding extends ViewModelBinding<ContentViewModel> {
    public ContentViewModelBinding(View root) {
        super(root);
    }

    @Override
    protected void bind(ContentViewModel viewModel, LifecycleOwner lifecycleOwner) {
        ViewGroup page = (ViewGroup) getRoot();
        // Clearing first means a second bind replaces the item's view instead of stacking another
        // beside it.
        page.removeAllViews();
        page.addView(ViewModelViewsKt.inflateWithViewModel(page, viewModel.getItem()));
    }
}
