/*
 * A three-argument suspend lambda that decides whether the toolbar should show: given a hidden
 * flag and two integers, it yields true only when the flag is false and both integers equal 1.
 * invoke stores the arguments on a fresh instance and runs its body at once, which never suspends.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(
        c = "welbemex.tordelor.content.Modo4ContentInitializer$setToolbarVisibility$hideToolbar$3",
        f = "Modo4ContentInitializer.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HideToolbarSuspend extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    public HideToolbarSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        boolean hidden = this.hidden;
        int left = this.left;
        int right = this.right;
        // Example: (false, 1, 1) gives true; (true, 1, 1) and (false, 1, 2) give false. The result
        // is returned as a boxed Boolean.
        return hidden ? false : left == 1 && right == 1;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        // Arguments are unboxed here, so a null flag or null number throws before any instance is
        // made.
        boolean hidden = (Boolean) first;
        int left = ((Number) second).intValue();
        int right = ((Number) third).intValue();
        Continuation continuation = (Continuation) fourth;
        HideToolbarSuspend lambda = new HideToolbarSuspend(4, continuation);
        lambda.hidden = hidden;
        lambda.left = left;
        lambda.right = right;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    public boolean hidden;

    public int left;

    public int right;
}
