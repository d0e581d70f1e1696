/*
 * Runs as a suspend function of a scope. It waits for the current activity through the handler's
 * viewInSettingsAction, then starts the system's details page for this app's package.
 */
package app.urlscheme

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope

/** Opens the app's page in the system settings, from the current activity. */
class ViewInSettingsTask(
    private val handler: KgoNativeUrlSchemeContentRequestHandler,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast is unchecked, so a viewInSettingsAction of another type fails only when it is
        // called.
        @Suppress("UNCHECKED_CAST")
        val getActivity = handler.viewInSettingsAction as suspend () -> android.app.Activity
        val activity = getActivity()
        // Uri.fromParts gives package:<name>, the form that the application details settings
        // action expects.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
