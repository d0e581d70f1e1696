/*
 * Shows a non-cancelable no-connection dialog on the current activity until the network status
 * flow reports a connection. The Settings button opens Wi-Fi settings and cancel finishes the
 * activity.
 */
package dependencies

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import edu.mit.mitmobile2.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import network.NetworkStatus

class InternetConnectionDialogCoroutine(
    private val dependencies: EntryPointDependenciesImpl
) {

    suspend operator fun invoke() {
        val activity = dependencies.activityLifecycleMonitor.awaitActivity()
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.error_not_connected)
            .setCancelable(false)
            .setMessage(R.string.error_not_connected_detail)
            .setPositiveButton(R.string.common_settings) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> activity.finish() }
            .create()
        // Keep the dialog up until the network reports a connection
        dependencies.networkStatus
            .takeWhile { it !is NetworkStatus.Connected }
            .collect { dialog.show() }

        // Reached once takeWhile meets a Connected status and stops collecting, or when the status
        // flow completes without one.
        dialog.dismiss()
    }
}
