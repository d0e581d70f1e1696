/*
 * A three-argument suspend lambda that picks one item from a list by index, giving null when the
 * index is out of range. invoke stores index and list on a fresh instance and runs the body at
 * once without suspending.
 */
package app.content;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$toolbarImage$1",
        f = "Modo4ContentInitializer.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ToolbarImageSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer index;
    public List items;

    public ToolbarImageSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Integer index = (Integer) first;
        List items = (List) second;
        Continuation continuation = (Continuation) third;
        ToolbarImageSuspend lambda = new ToolbarImageSuspend(3, continuation);
        lambda.index = index;
        lambda.items = items;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        Integer index = this.index;
        List items = this.items;
        // The index must be non-null; the list is not checked here. Example: with a three-item
        // list, index 2 yields the third item, while index 3 or any negative index yields null.
        Intrinsics.checkNotNull(index);
        return CollectionsKt.getOrNull(items, index.intValue());
    }
}
