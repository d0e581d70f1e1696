/*
 * Feeds a new subtitle into NavigationMenuViewModel.buildMenuItems, with the menu state, sections
 * and url currently held by the view model, and sets the rebuilt list on the MediatorLiveData.
 * Only the subtitle comes from the argument; the other inputs are whatever their LiveData hold
 * when this runs, so a source that has not yet emitted contributes null.
 */
package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the subtitle changes.
 */
public final class MenuSubtitleObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<app.navigation.model.Subtitle, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData;
    public final NavigationMenuViewModel viewModel;

    public MenuSubtitleObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.listLiveData = listLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    /**
     * A null subtitle drops the subtitle row but keeps the url and section rows.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.model.Subtitle subtitle) {
        // setValue on the mediator must run on the main thread, where LiveData delivers these
        // callbacks.
        this.listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(this.viewModel, (app.navigation.style.MenuState) this.viewModel.menuStateData.getValue(), subtitle, (java.util.List) this.viewModel.sectionsData.getValue(), (app.navigation.model.Url) this.viewModel.urlData.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
