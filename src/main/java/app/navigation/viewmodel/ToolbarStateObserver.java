/*
 * Recomputes the toolbar state when the has-title flag changes, pairing the new flag with the
 * current value of shouldShowMenu.
 */
package app.navigation.viewmodel;

public final class ToolbarStateObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<java.lang.Boolean, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> stateLiveData;
    public final NavigationMenuViewModel viewModel;

    public ToolbarStateObserver(androidx.lifecycle.MediatorLiveData<app.toolbar.ToolbarState> stateLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.stateLiveData = stateLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final kotlin.Unit invoke(java.lang.Boolean bool) {
        // A null flag throws here, so hasTitleData must only ever emit non-null Booleans.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        boolean hasTitle = bool;
        // An unset or false shouldShowMenu both count as menu hidden, because only an exact TRUE
        // matches.
        this.stateLiveData.setValue(NavigationMenuViewModel.toolbarStateFor(this.viewModel, hasTitle, kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.shouldShowMenu.getValue(), java.lang.Boolean.TRUE)));
        return kotlin.Unit.INSTANCE;
    }
}
