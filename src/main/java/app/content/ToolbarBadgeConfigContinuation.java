/*
 * Merges a boolean flag with a badge state for the toolbar user-menu badge. It is used as the
 * combining function in ContentInitializer's flow combine, with the logged-in flag first and the
 * messaging badge second. It returns without suspending.
 */
package app.content;

import app.bottomnav.BadgeState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$toolbarUserMenuBadgeConfiguration$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarBadgeConfigContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean visible;
    public BadgeState badgeState;

    public ToolbarBadgeConfigContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    // Each call builds a new instance that holds its own pair of values, then evaluates it at
    // once.
    @Override
    public final Object invoke(Object visible, Object state, Object continuation) {
        boolean isVisible = (Boolean) visible;
        BadgeState badgeState = (BadgeState) state;
        ToolbarBadgeConfigContinuation lambda = new ToolbarBadgeConfigContinuation(3, (Continuation) continuation);
        lambda.visible = isVisible;
        lambda.badgeState = badgeState;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean visible = this.visible;
        BadgeState badgeState = this.badgeState;
        // A true flag always gives the empty badge; a false flag passes the given badge through.
        // For example, (false, badge B) gives B and (true, badge B) gives Empty.
        return visible ? BadgeState.Empty.INSTANCE : badgeState;
    }
}
