package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.content.ContentViewModel;
import edu.mit.mitmobile2.BR;
import ui.ViewModelViewsKt;

/**
 * Binds content_view_model: the content item of a tab page.
 */
public class ContentViewModelBinding extends ViewDataBinding {
    public ContentViewModelBinding(View root) {
        super(root);
    }

    public void setViewModel(ContentViewModel viewModel) {
        ViewGroup page = (ViewGroup) getRoot();
        page.removeAllViews();
        page.addView(ViewModelViewsKt.inflateWithViewModel(page, viewModel.getItem()));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((ContentViewModel) value);
        return true;
    }
}
