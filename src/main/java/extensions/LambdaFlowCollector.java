/*
 * Adapts a suspending two-argument function to a FlowCollector, calling it with each emitted value
 * and the caller's continuation.
 */
package extensions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class LambdaFlowCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final Function2<T, Continuation<? super kotlin.Unit>, Object> action;

    public LambdaFlowCollector(Function2<? super T, ? super Continuation<? super kotlin.Unit>, ? extends Object> action) {
        this.action = (Function2<T, Continuation<? super kotlin.Unit>, Object>) (Function2) action;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        Object o = this.action.invoke((T) value, completion);
        // When the action suspends, its marker is passed up so the caller suspends too; any other
        // result is replaced with Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED)
            return o;
        return kotlin.Unit.INSTANCE;
    }
}
