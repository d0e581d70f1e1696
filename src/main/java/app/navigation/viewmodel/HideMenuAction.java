/*
 * A toolbar callback that closes the navigation menu by setting shouldShowMenu to false. It must
 * run on the main thread, as setValue requires, and it triggers a toolbar state recompute.
 */
package app.navigation.viewmodel;

public final class HideMenuAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final NavigationMenuViewModel viewModel;

    public HideMenuAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final kotlin.Unit invoke() {
        this.viewModel.shouldShowMenu.setValue(java.lang.Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
