package edu.mit.mitmobile2.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.toolbar.ModuleToolbarViewModel;
import edu.mit.mitmobile2.BR;

/**
 * Binds module_toolbar_view_model: the toolbar shows its view model's title.
 */
public class ModuleToolbarViewModelBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    private ModuleToolbarViewModel viewModel;

    public ModuleToolbarViewModelBinding(View root) {
        super(root);
        toolbar = (Toolbar) root;
    }

    public void setViewModel(ModuleToolbarViewModel viewModel) {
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
        setViewModel((ModuleToolbarViewModel) value);
        return true;
    }

    private void bind() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getTitle().observe(lifecycleOwner, toolbar::setTitle);
    }
}
