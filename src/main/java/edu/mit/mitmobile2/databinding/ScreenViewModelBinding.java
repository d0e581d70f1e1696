/*
 * Lays out a ScreenViewModel in four slots: content, toolbar, bottom navigation and menu. Each
 * slot observes its LiveData and is refilled with a view inflated for the new model, or left empty
 * for null. The menu slot is the drawer. Its model's shouldShowMenu and the drawer's state are
 * kept in step both ways: the flag opens or closes the drawer, and the user opening or closing it
 * writes the flag back.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.common.viewmodel.BaseViewModel;
import app.navigation.viewmodel.ScreenViewModel;
import edu.mit.mitmobile2.R;
import ui.ViewModelViewsKt;

/**
 * Binds screen_view_model: the current screen, the toolbar, the bottom navigation and the menu of
 * a ScreenViewModel, each shown in its slot with its own layout; the menu is the drawer, open while
 * its model's shouldShowMenu is true.
 */
public class ScreenViewModelBinding extends ViewModelBinding<ScreenViewModel> {
    public final ViewGroup toolbar;
    public final ViewGroup content;
    public final ViewGroup bottomNavigation;
    public final ViewGroup customView;
    public final DrawerLayout drawer;
    public final ViewGroup menu;

    public ScreenViewModelBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.screen_view_model_toolbar);
        content = root.findViewById(R.id.screen_view_model_content);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        customView = root.findViewById(R.id.screen_view_model_custom_view);
        drawer = root.findViewById(R.id.screen_view_model_drawer);
        menu = root.findViewById(R.id.screen_view_model_menu);
    }

    @Override
    protected void bind(ScreenViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // Each call adds one observer. A slot changes whenever its LiveData emits, independently
        // of the others.
        show(viewModel.content, content, lifecycleOwner);
        show(viewModel.toolbar, toolbar, lifecycleOwner);
        show(viewModel.bottomNavigation, bottomNavigation, lifecycleOwner);
        show(viewModel.menu, menu, lifecycleOwner);
        // This runs for each menu model emitted, separately from the slot inflation done by
        // show(viewModel.menu).
        viewModel.menu.observe(lifecycleOwner, menuModel -> {
            if (menuModel != null) {
                menuModel.shouldShowMenu.observe(lifecycleOwner, shown -> {
                    if (Boolean.TRUE.equals(shown)) {
                        // A swipe that opens the drawer sets the flag true, which calls openDrawer
                        // again on an already open drawer. The reverse happens on close.
                        drawer.openDrawer(menu);
                    } else {
                        drawer.closeDrawer(menu);
                    }
                });
                drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        menuModel.shouldShowMenu.setValue(true);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        menuModel.shouldShowMenu.setValue(false);
                    }
                });
            }
        });
    }

    /**
     * A null value clears the slot and inflates nothing. A new value always gets a fresh view,
     * even if it equals the old one.
     */
    private void show(LiveData<? extends BaseViewModel> slotViewModel, ViewGroup slot, LifecycleOwner lifecycleOwner) {
        slotViewModel.observe(lifecycleOwner, value -> {
            slot.removeAllViews();
            if (value != null) {
                slot.addView(ViewModelViewsKt.inflateWithViewModel(slot, value));
            }
        });
    }
}
