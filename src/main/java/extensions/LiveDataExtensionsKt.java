package extensions;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

public final class LiveDataExtensionsKt {

    // Mirrors the source's value while other holds true, null otherwise.
    public static final m0_2 mergeLiveData(o0_2 source, o0_2 other) {
        m0_2 liveData = new m0_2<>();
        GateOnTrue gateOnTrue = new GateOnTrue(other, liveData);
        // Each source change is gated on other's current value.
        liveData.l(source, new ObserverWrapper(gateOnTrue));

        GateOnValue gateOnValue = new GateOnValue(source, liveData);
        // Each change of other republishes source's current value, or null.
        liveData.l(other, new ObserverWrapper(gateOnValue));

        return liveData;
    }

}
