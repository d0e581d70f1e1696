/*
 * Feeds a new url into NavigationMenuViewModel.buildMenuItems, with the menu state, subtitle and
 * sections currently held by the view model, and sets the rebuilt list on the MediatorLiveData.
 * Arguments go in the same order as in the other two menu observers: state, subtitle, sections,
 * url.
 */
package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the url changes.
 */
public final class MenuUrlObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<app.navigation.model.Url, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData;
    public final NavigationMenuViewModel viewModel;

    public MenuUrlObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.listLiveData = listLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    /**
     * A null url drops only the url row. The other three inputs are read from the view model.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.model.Url url) {
        // setValue must run on the main thread, where LiveData calls this observer.
        this.listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(this.viewModel, (app.navigation.style.MenuState) this.viewModel.menuStateData.getValue(), (app.navigation.model.Subtitle) this.viewModel.subtitleData.getValue(), (java.util.List) this.viewModel.sectionsData.getValue(), url));
        return kotlin.Unit.INSTANCE;
    }
}
