package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.common.viewmodel.BaseViewModel;
import app.navigation.viewmodel.ScreenViewModel;
import edu.mit.mitmobile2.R;
import ui.ViewModelViewsKt;

/**
 * Binds screen_view_model: the current screen, the toolbar and the bottom navigation of a
 * ScreenViewModel, each shown in its slot with its own layout.
 */
public class ScreenViewModelBinding extends ViewModelBinding<ScreenViewModel> {
    public final ViewGroup toolbar;
    public final ViewGroup content;
    public final ViewGroup bottomNavigation;
    public final ViewGroup customView;

    public ScreenViewModelBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.screen_view_model_toolbar);
        content = root.findViewById(R.id.screen_view_model_content);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        customView = root.findViewById(R.id.screen_view_model_custom_view);
    }

    @Override
    protected void bind(ScreenViewModel viewModel, LifecycleOwner lifecycleOwner) {
        show(viewModel.menuItems, content, lifecycleOwner);
        show(viewModel.toolbarState, toolbar, lifecycleOwner);
        show(viewModel.navigationEvents, bottomNavigation, lifecycleOwner);
    }

    private void show(LiveData<? extends BaseViewModel> slotViewModel, ViewGroup slot, LifecycleOwner lifecycleOwner) {
        slotViewModel.observe(lifecycleOwner, value -> {
            slot.removeAllViews();
            if (value != null) {
                slot.addView(ViewModelViewsKt.inflateWithViewModel(slot, value));
            }
        });
    }
}
