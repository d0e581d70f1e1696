/*
 * Turns a selected tab index into a call on the owner's view model lookup. invoke unboxes the
 * index and asks create for a fresh instance that stores it in value. invokeSuspend on that
 * instance then reads value and hands it on, returning Unit.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "welbemex.tordelor.content.Multi2$init$3",
        f = "Multi2.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SelectedIndexSuspend extends SuspendLambda implements Function2 {

    public final ContentPipelineController owner;

    public SelectedIndexSuspend(ContentPipelineController owner, Continuation<? super SelectedIndexSuspend> completion) {
        // Arity 2: the index and the continuation.
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // A new instance per call means concurrent runs never share one index.
        SelectedIndexSuspend lambda = new SelectedIndexSuspend(this.owner, (Continuation) completion);
        lambda.value = ((Number) value).intValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int index = ((Number) first).intValue();
        // The first argument must be a Number; anything else throws ClassCastException.
        return ((SelectedIndexSuspend) this.create(index, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the lookup is called.
        ResultKt.throwOnFailure(outcome);
        int index = this.value;
        // Forwards each new index to the lookup. Nothing here suspends, so it always completes
        // with Unit.
        this.owner.removeCustomView.viewModelLookup.onIndexChanged(index);
        return Unit.INSTANCE;
    }

    // Holds the index between create and invokeSuspend; it is 0 until create sets it.
    public int value;
}
