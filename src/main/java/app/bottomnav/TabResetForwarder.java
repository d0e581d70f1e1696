package app.bottomnav;

import cc.TabItem;
import app.functions.l_2;
import j9.j_2;

public final class TabResetForwarder extends j_2 implements l_2 {
    public TabResetForwarder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        TabItem tab = (TabItem) obj;
        j9.l_2.e(tab, "p0");
        // this.e must hold a TabViewModel; any other object throws ClassCastException.
        TabViewModel tabViewModel = (TabViewModel) this.e;
        // Sends a ResetTab carrying this tab's index to resetEvents.
        tabViewModel.resetEvents.k(new ResetTab(tab.index));
        return y8.i_2.a;
    }
}
