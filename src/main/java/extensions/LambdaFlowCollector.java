package extensions;

import b9.Continuation;

import c9.CoroutineSingletons;

import app.functions.p_2;

/**
 * Adapts a two-argument suspend function into a flow collector.
 */
public final class LambdaFlowCollector<T> implements u9.g_2 {
    public final p_2<T, Continuation<? super y8.Unit>, Object> action;

    public LambdaFlowCollector(p_2<? super T, ? super Continuation<? super y8.Unit>, ? extends Object> action) {
        this.action = (p_2<T, Continuation<? super y8.Unit>, Object>) (p_2) action;
    }

    @Override
    public final Object a(Object value, Continuation completion) {
        Object o = this.action.g((T) value, completion);
        // The suspension marker must pass up unchanged so the caller suspends; any other result
        // becomes Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED)
            return o;
        return y8.Unit.INSTANCE;
    }
}
