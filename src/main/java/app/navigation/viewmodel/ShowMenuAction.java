/*
 * A toolbar callback that opens the navigation menu by setting shouldShowMenu to true. It must run
 * on the main thread, as setValue requires, and it triggers a toolbar state recompute.
 */
package app.navigation.viewmodel;

public final class ShowMenuAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final NavigationMenuViewModel viewModel;

    public ShowMenuAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final kotlin.Unit invoke() {
        this.viewModel.shouldShowMenu.setValue(java.lang.Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
