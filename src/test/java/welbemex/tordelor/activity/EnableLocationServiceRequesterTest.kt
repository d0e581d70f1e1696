/*
 * Drives EnableLocationServiceRequester through a full round. With GPS off it shows a dialog, and
 * the dialog's positive button starts the system location settings for a result. The suspended
 * call finishes only when a result with the matching request code arrives on the shared flow. The
 * activity is supplied through a lambda, and results are pushed by hand with tryEmit.
 */
package welbemex.tordelor.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EnableLocationServiceRequesterTest {

    @Test
    fun settingsButtonOpensLocationSettingsAndOnlyTheMatchingResultEndsTheWait() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // extraBufferCapacity lets tryEmit from the test succeed even when the collector has not
        // yet taken the previous value.
        val results = MutableSharedFlow<ActivityResultData>(extraBufferCapacity = 8)
        val requester = EnableLocationServiceRequester(results) { activity }

        // UNDISPATCHED starts the request at once, so the dialog is already queued when the looper
        // is first idled.
        val enabled = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            requester.enableLocationService(locationManager, LocationManager.GPS_PROVIDER)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        assertEquals(1001, started.requestCode)

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The first ActivityResultData argument is the one that must match. Here it is 7, with
        // 1001 only in second place, so the wait goes on even though GPS is now on.
        results.tryEmit(ActivityResultData(7, 1001, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(enabled.isCompleted)

        // The matching result ends the wait even though it is RESULT_CANCELED. The answer true
        // comes from the provider having been enabled, not from the result code.
        results.tryEmit(ActivityResultData(1001, Activity.RESULT_CANCELED, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(enabled.isCompleted)
        assertTrue(enabled.getCompleted())
    }
}
