package app.bottomnav;

import cc.TabItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TabResetForwarder extends FunctionReferenceImpl implements Function1 {
    public TabResetForwarder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        TabItem tab = (TabItem) obj;
        Intrinsics.checkNotNullParameter(tab, "p0");
        // this.receiver must hold a TabViewModel; any other object throws ClassCastException.
        // Sends a ResetTab carrying this tab's index to resetEvents.
        ((TabViewModel) this.receiver).resetEvents.setValue(new ResetTab(tab.index));
        return Unit.INSTANCE;
    }
}
