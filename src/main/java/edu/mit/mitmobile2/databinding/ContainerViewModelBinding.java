/*
 * Shows one page of a ContainerViewModel at a time, inflating each page's view on its first
 * selection and caching it in pageViews. Two observers share that cache. pages prunes the views of
 * pages that left the list, and selectedContent adds or reveals the selected page's view while
 * hiding every other child.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import app.content.ContentViewModel;
import app.navigation.viewmodel.ContainerViewModel;
import ui.ViewModelViewsKt;

/**
 * Binds container_view_model: shows the selected page of a ContainerViewModel. Each page keeps its
 * view while another page shows, until it leaves the pages.
 */
public class ContainerViewModelBinding extends ViewModelBinding<ContainerViewModel> {
    /**
     * Keyed by page model through its equals and hashCode. Each value is a child of the root.
     */
    private final Map<ContentViewModel, View> pageViews = new HashMap<>();

    public ContainerViewModelBinding(View root) {
        super(root);
    }

    @Override
    protected void bind(ContainerViewModel viewModel, LifecycleOwner lifecycleOwner) {
        ViewGroup pages = (ViewGroup) getRoot();
        // On each pages emission, every cached view whose page is missing from the new list is
        // removed from both the cache and the layout. That includes the shown page's view if its
        // page left.
        viewModel.getPages().observe(lifecycleOwner, current -> pageViews.entrySet().removeIf(entry -> {
            boolean gone = !current.contains(entry.getKey());
            if (gone) {
                pages.removeView(entry.getValue());
            }
            return gone;
        }));
        viewModel.getSelectedContent().observe(lifecycleOwner, page -> {
            View pageView = pageViews.get(page);
            // Only a page's first selection inflates it. Returning to that page reuses the same
            // view and its state.
            if (pageView == null) {
                pageView = ViewModelViewsKt.inflateWithViewModel(pages, page);
                pageViews.put(page, pageView);
                pages.addView(pageView);
            }
            // Every child except the selected view is hidden, including any child not in
            // pageViews.
            for (int i = 0; i < pages.getChildCount(); i++) {
                View child = pages.getChildAt(i);
                child.setVisibility(child == pageView ? View.VISIBLE : View.GONE);
            }
        });
    }
}
