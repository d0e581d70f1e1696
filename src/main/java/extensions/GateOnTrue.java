/*
 * Source-side half of the gate that mergeLiveData builds: each new source value is written to the
 * mediator, or null in its place.
 */
package extensions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

// Passes each value through only while the flag is true.
public final class GateOnTrue extends Lambda implements Function1 {
    public final LiveData<Boolean> flag;
    public final MediatorLiveData<Object> target;

    @Override
    public final Object invoke(Object obj) {
        // areEqual against TRUE treats a null or unset flag as false, so until the flag first
        // holds true the mediator receives null.
        Object object = (!kotlin.jvm.internal.Intrinsics.areEqual(this.flag.getValue(), Boolean.TRUE)) ? null : obj;
        this.target.setValue(object);
        return kotlin.Unit.INSTANCE;
    }

    public GateOnTrue(MutableLiveData flag, MediatorLiveData target) {
        super(1);
        this.target = target;
        this.flag = flag;
    }
}
