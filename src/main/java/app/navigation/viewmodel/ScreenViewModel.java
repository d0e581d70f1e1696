package app.navigation.viewmodel;

import edu.mit.mitmobile2.R;

/**
 * Screen-level holders for the content, toolbar, bottom navigation and menu model. All four are
 * empty until set.
 */
public final class ScreenViewModel extends app.common.viewmodel.BaseViewModel {
    public final androidx.lifecycle.MutableLiveData<app.common.viewmodel.BaseViewModel> content = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<app.toolbar.ModuleToolbarViewModel> toolbar = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<app.bottomnav.TabViewModel> bottomNavigation = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<app.navigation.viewmodel.NavigationMenuViewModel> menu = new androidx.lifecycle.MutableLiveData<>();

    public ScreenViewModel() {
        super(R.layout.screen_view_model);
    }
}
