package edu.mit.mitmobile2.databinding;

import android.view.Menu;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import app.bottomnav.BottomNavigationViewModel;
import cc.TabItem;

/**
 * Binds bottom_navigation_view_model: one item per tab, the selected tab, and the bar shown only
 * while it is active; a tap on an item runs that tab's click.
 */
public class BottomNavigationViewModelBinding extends ViewModelBinding<BottomNavigationViewModel> {
    public final BottomNavigationView bottomNavigationView;
    private boolean selecting;

    public BottomNavigationViewModelBinding(View root) {
        super(root);
        bottomNavigationView = (BottomNavigationView) root;
    }

    @Override
    protected void bind(BottomNavigationViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.tabs.observe(lifecycleOwner, tabs -> {
            Menu menu = bottomNavigationView.getMenu();
            menu.clear();
            for (TabItem tab : tabs) {
                menu.add(Menu.NONE, tab.index, tab.index, tab.getTitle())
                        .setIcon(tab.getIconRes() != null ? tab.getIconRes() : 0);
            }
        });
        bottomNavigationView.setOnItemSelectedListener(item -> {
            List<TabItem> tabs = viewModel.tabs.getValue();
            if (!selecting && tabs != null && item.getItemId() < tabs.size()) {
                TabItem tab = tabs.get(item.getItemId());
                tab.getOnClick().invoke(tab);
            }
            return true;
        });
        viewModel.selectedTab.observe(lifecycleOwner, index -> {
            if (index != null && bottomNavigationView.getSelectedItemId() != index) {
                selecting = true;
                bottomNavigationView.setSelectedItemId(index);
                selecting = false;
            }
        });
        viewModel.isActive.observe(lifecycleOwner, active ->
                bottomNavigationView.setVisibility(Boolean.TRUE.equals(active) ? View.VISIBLE : View.GONE));
    }
}
