/*
 * Builds a LiveData that combines two sources through a MediatorLiveData with one gate per source.
 */
package extensions;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class LiveDataExtensionsKt {

    // Mirrors the source's value while other holds true, null otherwise.
    public static final MediatorLiveData mergeLiveData(MutableLiveData source, MutableLiveData other) {
        MediatorLiveData liveData = new MediatorLiveData<>();
        GateOnTrue gateOnTrue = new GateOnTrue(other, liveData);
        // Changes of source are checked against other's current value.
        liveData.addSource(source, new ObserverWrapper(gateOnTrue));

        GateOnValue gateOnValue = new GateOnValue(source, liveData);
        // Changes of other pull source's current value, so both paths write the same result.
        liveData.addSource(other, new ObserverWrapper(gateOnValue));

        return liveData;
    }

}
