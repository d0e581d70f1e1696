package app.navigation.viewmodel;

import edu.mit.mitmobile2.R;

/**
 * Screen-level holders for the menu rows, toolbar, bottom navigation and menu model. All four are
 * empty until set.
 */
public final class ScreenViewModel extends app.common.viewmodel.BaseViewModel {
    public final androidx.lifecycle.o0_2<app.common.viewmodel.BaseViewModel> menuItems = new androidx.lifecycle.o0_2<>();
    public final androidx.lifecycle.o0_2<app.toolbar.ModuleToolbarViewModel> toolbarState = new androidx.lifecycle.o0_2<>();
    public final androidx.lifecycle.o0_2<app.bottomnav.BottomNavigationViewModel> navigationEvents = new androidx.lifecycle.o0_2<>();
    public final androidx.lifecycle.o0_2<app.navigation.viewmodel.NavigationMenuViewModel> menuModel = new androidx.lifecycle.o0_2<>();

    public ScreenViewModel() {
        super(R.layout.screen_view_model);
    }
}
