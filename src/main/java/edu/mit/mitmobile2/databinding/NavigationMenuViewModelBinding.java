/*
 * Fills the navigation menu from a NavigationMenuViewModel through two observers. menuStateData
 * sets the root's background colour. menuItems rebuilds every row on each emission, inflating each
 * row with the layout its view model maps to.
 */
package edu.mit.mitmobile2.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.common.viewmodel.BaseViewModel;
import app.navigation.viewmodel.NavigationMenuViewModel;
import edu.mit.mitmobile2.R;
import ui.ViewModelViewsKt;

/**
 * Binds navigation_menu_view_model: one row per menu item of a NavigationMenuViewModel, each with
 * its own layout, in the menu's background colour.
 */
public class NavigationMenuViewModelBinding extends ViewModelBinding<NavigationMenuViewModel> {
    public final ViewGroup items;

    public NavigationMenuViewModelBinding(View root) {
        super(root);
        items = root.findViewById(R.id.navigation_menu_items);
    }

    @Override
    protected void bind(NavigationMenuViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // The value is cast to MenuState. Only its backgroundColor is used here, and it is applied
        // to the whole root.
        viewModel.menuStateData.observe(lifecycleOwner, menuState ->
                getRoot().setBackgroundColor(((app.navigation.style.MenuState) menuState).backgroundColor));
        viewModel.menuItems.observe(lifecycleOwner, rows -> {
            // Rows are not reused. Each emission removes all rows and inflates the list again in
            // order.
            items.removeAllViews();
            for (BaseViewModel row : rows) {
                items.addView(ViewModelViewsKt.inflateWithViewModel(items, row));
            }
        });
    }
}
