/*
 * Flag-side half of the gate that mergeLiveData builds, run whenever the flag changes.
 */
package extensions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

// On a true flag republishes the source's current value, otherwise null.
public final class GateOnValue extends Lambda implements Function1 {
    /**
     * The source whose value is republished.
     */
    public final LiveData<Object> source;
    public final MediatorLiveData<Object> target;

    public GateOnValue(MutableLiveData source, MediatorLiveData target) {
        super(1);
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null flag compares unequal to TRUE, so it counts as false.
        boolean arg = kotlin.jvm.internal.Intrinsics.areEqual((Boolean) obj, Boolean.TRUE);

        // Reads the source's current value, so switching the flag to true republishes the latest
        // value without waiting for the source to change again.
        Object object = arg ? this.source.getValue() : null;
        this.target.setValue(object);
        return kotlin.Unit.INSTANCE;
    }
}
