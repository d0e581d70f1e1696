/*
 * Checks that ActivityLifecycleMonitor.getActivity suspends until some activity is resumed. Once
 * the current activity is stopped, the next call waits for a new resume instead of handing back
 * the stopped one.
 */
package welbemex.tordelor.activity

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityLifecycleMonitorTest {

    /**
     * UNDISPATCHED runs the coroutine at once, up to getActivity's first suspension, so the wait
     * is registered before the test goes on. The Main dispatcher then needs the main looper idled
     * for the coroutine to resume.
     */
    private fun waitForActivity(monitor: ActivityLifecycleMonitor) =
        GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { monitor.getActivity() }

    @Test
    fun getActivityWaitsForTheNextActivityEachTimeNoneIsCurrent() {
        val monitor = ActivityLifecycleMonitor()
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val firstWait = waitForActivity(monitor)
        monitor.onActivityResumed(first)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(first, firstWait.getCompleted())

        // The stopped activity must not satisfy the new wait; only the second resume completes it.
        monitor.onActivityStopped(first)
        val secondWait = waitForActivity(monitor)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(secondWait.isCompleted)
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        monitor.onActivityResumed(second)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(second, secondWait.getCompleted())
    }
}
