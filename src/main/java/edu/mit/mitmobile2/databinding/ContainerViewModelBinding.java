package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import app.content.ContentViewModel;
import app.navigation.viewmodel.ContainerViewModel;
import edu.mit.mitmobile2.BR;
import ui.ViewModelViewsKt;

/**
 * Binds container_view_model: shows the selected page of a ContainerViewModel. Each page keeps its
 * view while another page shows.
 */
public class ContainerViewModelBinding extends ViewDataBinding {
    private final ViewGroup pages;
    private final Map<ContentViewModel, View> pageViews = new HashMap<>();
    private ContainerViewModel viewModel;

    public ContainerViewModelBinding(View root) {
        super(root);
        pages = (ViewGroup) root;
    }

    public void setViewModel(ContainerViewModel viewModel) {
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
        setViewModel((ContainerViewModel) value);
        return true;
    }

    private void bind() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getSelectedContent().observe(lifecycleOwner, page -> {
            View pageView = pageViews.get(page);
            if (pageView == null) {
                pageView = ViewModelViewsKt.inflateWithViewModel(pages, page);
                pageViews.put(page, pageView);
                pages.addView(pageView);
            }
            for (int i = 0; i < pages.getChildCount(); i++) {
                View child = pages.getChildAt(i);
                child.setVisibility(child == pageView ? View.VISIBLE : View.GONE);
            }
        });
    }
}
