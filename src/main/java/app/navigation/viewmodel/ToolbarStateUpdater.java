/*
 * The visibility side of the toolbar pair. When shouldShowMenu changes, it reads the latest
 * has-title flag and passes both to toolbarStateFor.
 */
package app.navigation.viewmodel;

public final class ToolbarStateUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<java.lang.Boolean, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> stateLiveData;
    public final NavigationMenuViewModel viewModel;

    public ToolbarStateUpdater(androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> stateLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.stateLiveData = stateLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final kotlin.Unit invoke(java.lang.Boolean bool) {
        // An unset or false title flag counts as no title, which gives the None state whatever the
        // menu is doing.
        boolean hasTitle = kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.hasTitleData.getValue(), java.lang.Boolean.TRUE);
        // shouldShowMenu must never be set to null, or this check throws before the toolbar state
        // is updated.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        this.stateLiveData.setValue(NavigationMenuViewModel.toolbarStateFor(this.viewModel, hasTitle, bool));
        return kotlin.Unit.INSTANCE;
    }
}
