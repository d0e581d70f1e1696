/*
 * Maps each runtime permission request to its callbacks by a request code, so the grant result the
 * activity passes back reaches the right request. request stores the callbacks before asking the
 * system, and handleResult removes them as it picks granted or denied.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * What to do when a requested permission is granted or denied; either may be null.
 */
class PermissionCallbacks(val onGranted: (() -> Unit)?, val onDenied: (() -> Unit)?)

/**
 * Requests one runtime permission and hands its result, which the activity forwards to
 * [handleResult], to the callbacks of that request.
 */
object PermissionRequester {
    private var nextRequestCode = 100
    private val pending = mutableMapOf<Int, PermissionCallbacks>()

    @JvmStatic
    fun request(activity: Activity, permission: String, callbacks: PermissionCallbacks) {
        // Post-increment: the first request uses 100, the next 101, so requests open at the same
        // time never share a code.
        val requestCode = nextRequestCode++
        pending[requestCode] = callbacks
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    @JvmStatic
    fun handleResult(requestCode: Int, grantResults: IntArray) {
        // Removing the entry makes each callback pair fire at most once; an unknown or repeated
        // code returns without effect.
        val callbacks = pending.remove(requestCode) ?: return
        // An empty result array, which Android gives when the request is cancelled, counts as
        // denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callbacks.onGranted?.invoke()
        } else {
            callbacks.onDenied?.invoke()
        }
    }
}
