/*
 * Checks mergeLiveData, which passes the source's value through only while the flag LiveData holds
 * true and gives null otherwise.
 */
package extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataExtensionsTest {

    @Test
    public void mergedValueFollowsSourceOnlyWhileFlagIsTrue() {
        MutableLiveData<Object> source = new MutableLiveData<>("first");
        MutableLiveData<Object> flag = new MutableLiveData<>(Boolean.FALSE);
        MediatorLiveData<Object> merged = LiveDataExtensionsKt.mergeLiveData(source, flag);
        // MediatorLiveData listens to its sources only while it has an active observer, so an
        // empty forever-observer is attached first. Without it the merged value would never follow
        // the source.
        merged.observeForever(value -> { });

        assertNull(merged.getValue());
        // Turning the flag on republishes the source's current value, not only values set later.
        flag.setValue(Boolean.TRUE);
        assertEquals("first", merged.getValue());
        source.setValue("second");
        assertEquals("second", merged.getValue());
        flag.setValue(Boolean.FALSE);
        assertNull(merged.getValue());
        // Source changes made while the flag is off are not passed through.
        source.setValue("third");
        assertNull(merged.getValue());
    }
}
