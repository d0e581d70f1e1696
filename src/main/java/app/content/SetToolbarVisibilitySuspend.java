/*
 * A suspend lambda that applies a boolean visibility value to the captured toolbar view model's
 * toolbar view. create copies the value into a fresh instance bound to the same toolbar, invoke
 * unboxes it and runs the body at once, and the body never suspends.
 */
package app.content;

import app.toolbar.ModuleToolbarViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "welbemex.tordelor.content.Modo4ContentInitializer$setToolbarVisibility$1",
        f = "Modo4ContentInitializer.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SetToolbarVisibilitySuspend extends SuspendLambda implements Function2 {
    public final ModuleToolbarViewModel toolbar;

    public SetToolbarVisibilitySuspend(ModuleToolbarViewModel toolbar, Continuation<? super SetToolbarVisibilitySuspend> completion) {
        super(2, (Continuation) completion);
        this.toolbar = toolbar;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        SetToolbarVisibilitySuspend lambda = new SetToolbarVisibilitySuspend(this.toolbar, (Continuation) completion);
        lambda.visible = (Boolean) value;
        return lambda;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Unboxing here means a null value throws before any instance is made.
        boolean visible = (Boolean) first;
        return ((SetToolbarVisibilitySuspend) this.create(visible, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        boolean visible = this.visible;
        // The view takes a hidden flag, so the value is inverted: true shows the toolbar, false
        // hides it.
        this.toolbar.toolbarView.setHidden(!visible);
        return Unit.INSTANCE;
    }

    public boolean visible;
}
