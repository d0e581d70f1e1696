/*
 * Holds the suspended state of collectWithTimeoutOnFirst between resumptions: the collector,
 * timeout callback, flow, the last resumed result and a label for where to continue.
 */
package extensions;

import b9.Continuation;

import d9.DebugMetadata;

import flows.FlowExtensions;

import app.functions.l_2;
import app.functions.p_2;

@DebugMetadata(c = "welbemex.tordelor.extensions.FlowExtensionsKt", f = "FlowExtensions.kt", l={22, 26, 29}, m="collectWithTimeoutOnFirst")
public final class CollectWithTimeoutContinuation<T> extends d9.c_2 {
    public p_2 collector;
    public l_2 onTimeout;
    public Object result;
    public int label;
    public u9.f_2 flow;

    @Override
    public final Object invokeSuspend(Object value) {
        // Stores the value this continuation was resumed with.
        this.result = value;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;

        // Re-enters collectWithTimeoutOnFirst with null arguments and this object as its
        // continuation, so the call continues from the fields saved here.
        return FlowExtensions.collectWithTimeoutOnFirst(null, null, null, null, this);
    }

    // Unused constructor; it always fails.
    public CollectWithTimeoutContinuation() {
        super(null);
        throw null;
    }

    public CollectWithTimeoutContinuation(Continuation continuation) {
        super(continuation);
    }
}
