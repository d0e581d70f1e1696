package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the page sections change.
 */
public final class MenuItemsObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<java.util.List<app.navigation.model.MenuSection>, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> $listLiveData;
    public final NavigationMenuViewModel $viewModel;

    public MenuItemsObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$listLiveData = listLiveData;
        this.$viewModel = navigationMenuViewModel;
    }

    /**
     * Only the sections come from this event. Menu state, subtitle and url are read as the latest
     * values held by the view model, and any of them may still be null.
     */
    @Override
    public final kotlin.Unit invoke(java.util.List<app.navigation.model.MenuSection> list) {
        androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData = this.$listLiveData;
        NavigationMenuViewModel navigationMenuViewModel = this.$viewModel;
        listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (app.navigation.style.MenuState) navigationMenuViewModel.menuDataLive.getValue(), (app.navigation.model.Subtitle) navigationMenuViewModel.subtitleData.getValue(), list, (app.navigation.model.Url) navigationMenuViewModel.urlData.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
