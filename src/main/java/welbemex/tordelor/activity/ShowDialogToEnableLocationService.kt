/*
 * Shows a non-cancelable dialog with Settings and Continue buttons and suspends until the user's
 * choice has been handled. A caller arriving while a dialog is pending awaits the same deferred
 * instead of showing a second one. Settings dismisses the dialog and completes only after the
 * settings screen returns a result, while Continue completes at once, and both clear
 * requester.pendingDialog before completing.
 */
package welbemex.tordelor.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import edu.mit.mitmobile2.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowDialogToEnableLocationService(
    private val requester: EnableLocationServiceRequester,
) {
    suspend fun show(scope: CoroutineScope) {
        // Waits for the dialog already on screen, then returns without showing another.
        requester.pendingDialog?.run {
            await()
            return
        }
        val pending = CompletableDeferred<Unit>()
        // Stored before the dialog is built so later callers join this wait.
        requester.pendingDialog = pending

        // activityProvider may suspend until a usable activity exists.
        val builder = AlertDialog.Builder(requester.activityProvider())
            .apply {
                setTitle(R.string.location_services_title)
                setMessage(R.string.location_services_rqrd_body)
                setPositiveButton(
                    R.string.common_settings,
                    SettingsClickListener(scope, requester, pending)
                )
                setNegativeButton(
                    R.string.btn_continue,
                    ContinueClickListener(requester, pending)
                )
                // Not cancelable, so only a button press can end it; otherwise pending might never
                // complete.
                setCancelable(false)
            }
        // The dialog is created and shown on the main thread, whatever dispatcher show runs on.
        scope.launch(Dispatchers.Main) {
            builder.create().show()
        }
        pending.await()
    }

    private class SettingsClickListener(
        private val scope: CoroutineScope,
        private val requester: EnableLocationServiceRequester,
        private val completion: CompletableDeferred<Unit>,
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            // requestInSettings suspends, so it runs in the caller's scope instead of the click
            // callback.
            scope.launch {
                requester.requestInSettings()
                requester.pendingDialog = null
                completion.complete(Unit)
            }
        }
    }

    private class ContinueClickListener(
        private val requester: EnableLocationServiceRequester,
        private val completion: CompletableDeferred<Unit>,
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            requester.pendingDialog = null
            completion.complete(Unit)
        }
    }
}
