package extensions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import app.functions.l_2;

import j9.m_2;

// Passes each value through only while the flag is true.
public final class GateOnTrue extends m_2 implements l_2 {
    public final LiveData<Boolean> flag;
    public final m0_2<Object> target;

    @Override
    public final Object invoke(Object obj) {
        // Anything but Boolean.TRUE, including an unset flag, turns the value into null.
        Object object = (!j9.l_2.a(this.flag.d(), Boolean.TRUE)) ? null : obj;
        this.target.k(object);
        return y8.Unit.INSTANCE;
    }

    public GateOnTrue(o0_2 flag, m0_2 target) {
        super(1);
        this.target = target;
        this.flag = flag;
    }
}
