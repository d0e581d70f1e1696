/*
 * Called with each new section list, it sets listLiveData to the rows that buildMenuItems makes
 * from those sections and the view model's current menu state, subtitle and url.
 */
package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the page sections change.
 */
public final class MenuSectionsObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<java.util.List<app.navigation.model.MenuSection>, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData;
    public final NavigationMenuViewModel viewModel;

    public MenuSectionsObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        // Arity 1: the section list.
        super(1);
        this.listLiveData = listLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    /**
     * Only the sections come from this event. Menu state, subtitle and url are read as the latest
     * values held by the view model, and any of them may still be null.
     */
    @Override
    public final kotlin.Unit invoke(java.util.List<app.navigation.model.MenuSection> list) {
        // setValue must run on the main thread, where LiveData observers are called; each stored
        // value is cast to its type before buildMenuItems receives it.
        this.listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(this.viewModel, (app.navigation.style.MenuState) this.viewModel.menuStateData.getValue(), (app.navigation.model.Subtitle) this.viewModel.subtitleData.getValue(), list, (app.navigation.model.Url) this.viewModel.urlData.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
