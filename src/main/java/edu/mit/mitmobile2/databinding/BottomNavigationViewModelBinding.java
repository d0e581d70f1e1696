package edu.mit.mitmobile2.databinding;

import android.view.Menu;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import app.bottomnav.BottomNavigationViewModel;
import cc.TabItem;
import edu.mit.mitmobile2.BR;

/**
 * Binds bottom_navigation_view_model: one item per tab, the selected tab, and the bar shown only
 * while it is active; a tap on an item runs that tab's click.
 */
public class BottomNavigationViewModelBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigationView;
    private BottomNavigationViewModel viewModel;
    private boolean selecting;

    public BottomNavigationViewModelBinding(View root) {
        super(root);
        bottomNavigationView = (BottomNavigationView) root;
    }

    public void setViewModel(BottomNavigationViewModel viewModel) {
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
        setViewModel((BottomNavigationViewModel) value);
        return true;
    }

    private void bind() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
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
