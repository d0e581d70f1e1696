package extensions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import app.functions.l_2;

import j9.m_2;

// On a true flag republishes the source's current value, otherwise null.
public final class GateOnValue extends m_2 implements l_2 {
    /**
     * Despite its name, this field holds the source whose value is republished.
     */
    public final LiveData<Object> flag;
    public final m0_2<Object> target;

    public GateOnValue(o0_2 source, m0_2 target) {
        super(1);
        this.target = target;
        this.flag = source;
    }

    @Override
    public final Object invoke(Object obj) {
        // A false or null flag clears the target.
        boolean arg = j9.l_2.a((Boolean) obj, Boolean.TRUE);

        Object object = arg ? this.flag.d() : null;
        this.target.k(object);
        return y8.Unit.INSTANCE;
    }
}
