package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the subtitle changes, despite the class name.
 */
public final class LinkObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<app.navigation.model.Subtitle, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> $listLiveData;
    public final NavigationMenuViewModel $viewModel;

    public LinkObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$listLiveData = listLiveData;
        this.$viewModel = navigationMenuViewModel;
    }

    /**
     * A null subtitle drops the subtitle row but keeps the url and section rows.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.model.Subtitle subtitle) {
        androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData = this.$listLiveData;
        NavigationMenuViewModel navigationMenuViewModel = this.$viewModel;
        listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (app.navigation.style.MenuState) navigationMenuViewModel.menuDataLive.getValue(), subtitle, (java.util.List) this.$viewModel.pageListData.getValue(), (app.navigation.model.Url) this.$viewModel.urlData.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
