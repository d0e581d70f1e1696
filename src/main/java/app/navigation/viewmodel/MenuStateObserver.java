/*
 * Feeds a new menu state into NavigationMenuViewModel.buildMenuItems, together with the subtitle,
 * sections and url that the view model holds at that moment, and sets the rebuilt list on the
 * MediatorLiveData it was given. It is one of three matching observers. Each one passes its own
 * changed value and reads the other inputs from the view model, so the list reflects the latest of
 * all of them.
 */
package app.navigation.viewmodel;

/**
 * Rebuilds the merged menu list when the menu state changes.
 */
public final class MenuStateObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<app.navigation.style.MenuState, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData;
    public final NavigationMenuViewModel viewModel;

    public MenuStateObserver(androidx.lifecycle.MediatorLiveData<java.util.List<app.common.viewmodel.BaseViewModel>> listLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        // Arity 1: invoke takes the one new value.
        super(1);
        this.listLiveData = listLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    /**
     * A null menu state makes buildMenuItems return an empty list, so the menu clears until a
     * state arrives.
     */
    @Override
    public final kotlin.Unit invoke(app.navigation.style.MenuState menuState) {
        this.listLiveData.setValue(NavigationMenuViewModel.buildMenuItems(this.viewModel, menuState, (app.navigation.model.Subtitle) this.viewModel.subtitleData.getValue(), (java.util.List) this.viewModel.sectionsData.getValue(), (app.navigation.model.Url) this.viewModel.urlData.getValue()));
        return kotlin.Unit.INSTANCE;
    }
}
