package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the url changes.
 */
public final class SiteObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<app.navigation.model.Url, kotlin.Unit> {
    public final androidx.lifecycle.m0_2<java.util.List<app.common.viewmodel.BaseViewModel>> $listLiveData;
    public final NavigationMenuViewModel $viewModel;

    public SiteObserver(androidx.lifecycle.m0_2<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$listLiveData = listLiveData;
        this.$viewModel = navigationMenuViewModel;
    }

    /**
     * A null url drops only the url row. The other three inputs are read from the view model.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.model.Url url) {
        this.$listLiveData.k(NavigationMenuViewModel.buildMenuItems(this.$viewModel, (app.navigation.style.MenuState) this.$viewModel.menuDataLive.d(), (app.navigation.model.Subtitle) this.$viewModel.subtitleData.d(), (java.util.List) this.$viewModel.pageListData.d(), url));
        return kotlin.Unit.INSTANCE;
    }
}
