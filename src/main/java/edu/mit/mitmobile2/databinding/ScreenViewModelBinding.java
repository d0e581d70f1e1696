package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.common.viewmodel.BaseViewModel;
import app.navigation.viewmodel.ScreenViewModel;
import edu.mit.mitmobile2.BR;
import edu.mit.mitmobile2.R;
import ui.ViewModelViewsKt;

/**
 * Binds screen_view_model: the current screen, the toolbar and the bottom navigation of a
 * ScreenViewModel, each shown in its slot with its own layout.
 */
public class ScreenViewModelBinding extends ViewDataBinding {
    public final ViewGroup toolbar;
    public final ViewGroup content;
    public final ViewGroup bottomNavigation;
    public final ViewGroup customView;
    private ScreenViewModel viewModel;

    public ScreenViewModelBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.screen_view_model_toolbar);
        content = root.findViewById(R.id.screen_view_model_content);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        customView = root.findViewById(R.id.screen_view_model_custom_view);
    }

    public void setViewModel(ScreenViewModel viewModel) {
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
        setViewModel((ScreenViewModel) value);
        return true;
    }

    private void bind() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        show(viewModel.menuItems, content);
        show(viewModel.toolbarState, toolbar);
        show(viewModel.navigationEvents, bottomNavigation);
    }

    private void show(LiveData<? extends BaseViewModel> slotViewModel, ViewGroup slot) {
        slotViewModel.observe(lifecycleOwner, value -> {
            slot.removeAllViews();
            if (value != null) {
                slot.addView(ViewModelViewsKt.inflateWithViewModel(slot, value));
            }
        });
    }
}
