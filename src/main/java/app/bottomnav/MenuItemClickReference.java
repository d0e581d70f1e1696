/*
 * Wraps a bottom-tab click as a one-argument function that forwards the tapped TabItem to the
 * receiver's onClickSelectedMenuItem.
 */
package app.bottomnav;

import cc.TabItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * The click of a bottom tab: BottomNavigationViewModel.onClickSelectedMenuItem of its receiver.
 */
public final class MenuItemClickReference extends FunctionReferenceImpl implements Function1 {
    public MenuItemClickReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException; a null argument fails the check
        // on the next line.
        TabItem tab = (TabItem) obj;
        Intrinsics.checkNotNullParameter(tab, "p0");
        ((BottomNavigationViewModel) this.receiver).onClickSelectedMenuItem(tab);
        // Returns Unit because the click has no result.
        return Unit.INSTANCE;
    }
}
