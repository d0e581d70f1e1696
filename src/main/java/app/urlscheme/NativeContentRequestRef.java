/*
 * Binds ActivityLifecycleMonitor.getActivity as a one-argument function: invoke casts its argument
 * to a Continuation and the bound receiver to the monitor, then returns the lookup's result. The
 * plugin handler takes this type as its native content source.
 */
package app.urlscheme;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import welbemex.tordelor.activity.ActivityLifecycleMonitor;

public final class NativeContentRequestRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return ((ActivityLifecycleMonitor) receiver).getActivity(continuation);
    }

    public NativeContentRequestRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
