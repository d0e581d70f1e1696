package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the subtitle changes, despite the class name.
 */
public final class LinkObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<app.navigation.model.Subtitle, kotlin.Unit> {
    public final androidx.lifecycle.m0_2<java.util.List<app.common.viewmodel.BaseViewModel>> $listLiveData;
    public final NavigationMenuViewModel $viewModel;

    public LinkObserver(androidx.lifecycle.m0_2<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$listLiveData = listLiveData;
        this.$viewModel = navigationMenuViewModel;
    }

    /**
     * A null subtitle drops the subtitle row but keeps the url and section rows.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.model.Subtitle subtitle) {
        androidx.lifecycle.m0_2<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData = this.$listLiveData;
        NavigationMenuViewModel navigationMenuViewModel = this.$viewModel;
        listLiveData.k(NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (app.navigation.style.MenuState) navigationMenuViewModel.menuDataLive.d(), subtitle, (java.util.List) this.$viewModel.pageListData.d(), (app.navigation.model.Url) this.$viewModel.urlData.d()));
        return kotlin.Unit.INSTANCE;
    }
}
