/*
 * Adapts a Kotlin Function1 into a LiveData Observer so lambdas can be registered with
 * MediatorLiveData.addSource. Each onChanged value is passed straight to the wrapped function.
 */
package app.navigation.viewmodel;

public final class LiveDataObserverAdapter implements androidx.lifecycle.Observer, kotlin.jvm.internal.FunctionAdapter {
    public final kotlin.jvm.functions.Function1 functionDelegate;

    public LiveDataObserverAdapter(kotlin.jvm.functions.Function1 functionDelegate) {
        this.functionDelegate = functionDelegate;
    }

    @Override
    public final kotlin.jvm.functions.Function1 getFunctionDelegate() {
        return this.functionDelegate;
    }

    @Override
    public final void onChanged(java.lang.Object obj) {
        this.functionDelegate.invoke(obj);
    }

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters around the same
     * function count as the same observer, and equal adapters fall into the same hash bucket.
     */
    @Override
    public final boolean equals(java.lang.Object obj) {
        if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.functionDelegate, ((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.functionDelegate.hashCode();
    }
}
