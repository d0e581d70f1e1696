/*
 * Asks the user to turn on location through a dialog, optionally routing through the system
 * location settings, then reports whether the given provider is enabled. enableLocationService
 * suspends until ShowDialogToEnableLocationService finishes, and requestInSettings opens the
 * settings screen and waits for the matching activity result. pendingDialog is shared with the
 * dialog so concurrent requests wait on one dialog.
 */
package welbemex.tordelor.activity

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import edu.mit.mitmobile2.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class EnableLocationServiceRequester(
    private val activityResult: Flow<ActivityResultData>,
    internal val activityProvider: suspend () -> AppCompatActivity,
) {

    suspend fun enableLocationService(
        locationManager: LocationManager,
        provider: String,
    ): Boolean {
        // coroutineScope waits for the dialog's launched children, including the settings round
        // trip, before the provider is checked.
        coroutineScope {
            ShowDialogToEnableLocationService(this@EnableLocationServiceRequester).show(this@coroutineScope)
        }
        // Returns false if the user chose Continue or returned from settings without enabling the
        // provider.
        return locationManager.isProviderEnabled(provider)
    }

    /**
     * Non-null while a dialog is open; set and cleared by ShowDialogToEnableLocationService.
     */
    internal var pendingDialog: CompletableDeferred<Unit>? = null

    internal suspend fun requestInSettings() {
        val activity = activityProvider()
        val code =
            activity.resources.getInteger(R.integer.enable_location_services_in_settings_request_code)
        // Null results are dropped and only results tied to this request code are awaited.
        val waitForResult = RequestCodeFilterFlow(activityResult.filterNotNull(), code)
        activity.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), code
        )
        // Suspends until the first matching result arrives; its content is ignored because the
        // provider is checked afterwards.
        waitForResult.first()
    }

}
