/*
 * Identity mapping for Transformations.switchMap: it returns its input cast to LiveData of badge
 * lists, so the switched result follows the stored source itself.
 */
package app.bottomnav;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ToLiveData extends Lambda implements Function1 {
    public static final ToLiveData INSTANCE = new ToLiveData(1);

    @Override
    public final Object invoke(Object obj) {
        return (LiveData<List<BadgeState>>) obj;
    }

    public ToLiveData(int i) {
        super(i);
    }
}
