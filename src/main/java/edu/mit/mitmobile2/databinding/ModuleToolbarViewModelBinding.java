package edu.mit.mitmobile2.databinding;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import app.toolbar.ModuleToolbarViewModel;

/**
 * Binds module_toolbar_view_model: the toolbar shows its view model's title and user-menu item.
 */
public class ModuleToolbarViewModelBinding extends ViewModelBinding<ModuleToolbarViewModel> {
    public final Toolbar toolbar;

    public ModuleToolbarViewModelBinding(View root) {
        super(root);
        toolbar = (Toolbar) root;
    }

    @Override
    protected void bind(ModuleToolbarViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.getTitle().observe(lifecycleOwner, toolbar::setTitle);
        viewModel.userMenuItem.observe(lifecycleOwner, item -> {
            toolbar.getMenu().clear();
            if (item != null) {
                toolbar.getMenu().add(item.getLabel())
                        .setIcon(item.getIcon().getIconRes())
                        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        .setOnMenuItemClickListener(menuItem -> {
                            item.getAction().invoke();
                            return true;
                        });
            }
        });
    }
}
