package app.bottomnav;

import androidx.lifecycle.LiveData;

import app.functions.l_2;
import j9.m_2;

import java.util.List;

public final class ToLiveData extends m_2 implements l_2 {
    public static final ToLiveData INSTANCE = new ToLiveData(1);

    @Override
    public final Object invoke(Object obj) {
        // Returns its input unchanged; the generic cast is unchecked, so no runtime type check.
        return (LiveData<List<BadgeState>>) obj;
    }

    public ToLiveData(int i) {
        super(i);
    }
}
