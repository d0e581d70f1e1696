/*
 * Keeps a BottomNavigationView in step with the LiveData of the tab view model's parentViewModel.
 * tabs rebuilds the menu, badges sets badge numbers, selectedTab moves the selection, and isActive
 * shows or hides the bar. Menu item ids are tab indexes, and the listeners use an item id as a
 * position in the current tabs list. So tab.index is expected to match the tab's position. The
 * selecting flag keeps a selection made by the model from running the tab's click as if the user
 * had tapped it.
 */
package edu.mit.mitmobile2.databinding;

import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import app.bottomnav.BadgeState;
import app.bottomnav.BottomNavigationViewModel;
import app.bottomnav.TabResetForwarder;
import app.bottomnav.TabViewModel;
import cc.TabItem;

/**
 * Binds bottom_navigation_view_model to a TabViewModel and its bottom navigation: one item per tab
 * with its icons and badge, the selected tab, and the bar shown only while it is active; a tap on an item
 * runs that tab's click, a tap on the selected item resets its tab.
 */
public class BottomNavigationViewModelBinding extends ViewModelBinding<TabViewModel> {
    public final BottomNavigationView bottomNavigationView;
    /**
     * True only while the selectedTab observer calls setSelectedItemId. The item-selected listener
     * checks it, so a model-driven selection does not call onClick again.
     */
    private boolean selecting;

    public BottomNavigationViewModelBinding(View root) {
        super(root);
        bottomNavigationView = (BottomNavigationView) root;
    }

    @Override
    protected void bind(TabViewModel tabViewModel, LifecycleOwner lifecycleOwner) {
        BottomNavigationViewModel viewModel = tabViewModel.parentViewModel;
        // Each emission clears the menu and adds every tab again. Item id and order are both
        // tab.index.
        viewModel.tabs.observe(lifecycleOwner, tabs -> {
            Menu menu = bottomNavigationView.getMenu();
            menu.clear();
            for (TabItem tab : tabs) {
                // A StateListDrawable uses the first state set that matches. The checked icon is
                // therefore added before the empty state set, which matches everything. In the
                // reverse order, the selected icon would never show. With both icons null, the
                // drawable is empty.
                StateListDrawable icon = new StateListDrawable();
                if (tab.getSelectedIconRes() != null) {
                    icon.addState(new int[] {android.R.attr.state_checked}, ContextCompat.getDrawable(getRoot().getContext(), tab.getSelectedIconRes()));
                }
                if (tab.getIconRes() != null) {
                    icon.addState(new int[0], ContextCompat.getDrawable(getRoot().getContext(), tab.getIconRes()));
                }
                menu.add(Menu.NONE, tab.index, tab.index, tab.getTitle()).setIcon(icon);
            }
        });
        bottomNavigationView.setOnItemSelectedListener(item -> {
            List<TabItem> tabs = viewModel.tabs.getValue();
            // A tap while tabs is unset, or on an id past the list, runs nothing. The listener
            // still returns true, so the item is shown as selected.
            if (!selecting && tabs != null && item.getItemId() < tabs.size()) {
                TabItem tab = tabs.get(item.getItemId());
                tab.getOnClick().invoke(tab);
            }
            return true;
        });
        // Built with tabViewModel and the name onTabReselected. It is called with the reselected
        // tab below.
        TabResetForwarder reset = new TabResetForwarder(1, tabViewModel, TabViewModel.class, "onTabReselected", "onTabReselected(Lmodolabs/tordelor/viewmodel/MenuItemViewModel;)V", 0);
        // Fires only when the already selected item is tapped again. The selecting guard is not
        // needed here because selectedTab never reselects the current item.
        bottomNavigationView.setOnItemReselectedListener(item -> {
            List<TabItem> tabs = viewModel.tabs.getValue();
            if (tabs != null && item.getItemId() < tabs.size()) {
                reset.invoke(tabs.get(item.getItemId()));
            }
        });
        viewModel.badges.observe(lifecycleOwner, badges -> {
            // getOrCreateBadge and removeBadge take a menu item id, so badge i goes to the tab
            // whose index is i. A Count shows its number, and any other state removes the badge.
            List<BadgeState> states = (List<BadgeState>) badges;
            for (int i = 0; i < states.size(); i++) {
                if (states.get(i) instanceof BadgeState.Count) {
                    bottomNavigationView.getOrCreateBadge(i).setNumber(((BadgeState.Count) states.get(i)).count);
                } else {
                    bottomNavigationView.removeBadge(i);
                }
            }
        });
        viewModel.selectedTab.observe(lifecycleOwner, index -> {
            // Skipping an index that is already selected avoids firing the reselect listener,
            // which would reset the tab.
            if (index != null && bottomNavigationView.getSelectedItemId() != index) {
                selecting = true;
                bottomNavigationView.setSelectedItemId(index);
                selecting = false;
            }
        });
        // A null active value hides the bar, the same as false.
        viewModel.isActive.observe(lifecycleOwner, active ->
                bottomNavigationView.setVisibility(Boolean.TRUE.equals(active) ? View.VISIBLE : View.GONE));
    }
}
