package extensions;

import androidx.lifecycle.p0_2;

import app.functions.l_2;

/**
 * LiveData observer that forwards every value to the wrapped function.
 */
public final class ObserverWrapper implements p0_2, j9.g_2 {
    public final l_2 function;


    public ObserverWrapper(l_2 function) {
        this.function = function;
    }

    @Override
    public final l_2 a() {
        return this.function;
    }

    @Override
    public final void d(Object object) {
        function.invoke(object);
    }

    /**
     * Two wrappers are equal when their functions are equal, and hashCode follows the function to
     * keep that contract.
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof p0_2 && object instanceof j9.g_2))
            return false;
        l_2 otherFunction = ((j9.g_2) object).a();
        return j9.l_2.a(this.function, otherFunction);
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
