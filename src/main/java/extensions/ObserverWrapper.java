/*
 * Adapts a Kotlin one-argument function to an androidx Observer, forwarding each changed value.
 */
package extensions;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ObserverWrapper implements Observer, kotlin.jvm.internal.FunctionAdapter {
    public final Function1 function;


    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object object) {
        function.invoke(object);
    }

    @Override
    public final boolean equals(Object object) {
        // Two wrappers around the same function compare equal, and so does any Observer that also
        // exposes that function as its delegate.
        if (!(object instanceof Observer && object instanceof kotlin.jvm.internal.FunctionAdapter))
            return false;
        Object otherFunction = ((kotlin.jvm.internal.FunctionAdapter) object).getFunctionDelegate();
        return kotlin.jvm.internal.Intrinsics.areEqual(this.function, otherFunction);
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function, matching equals.
        return this.function.hashCode();
    }
}
