package logging

import android.util.Log

/**
 * The app's debug log.
 */
object DebugLog {
    private const val TAG = "Tordelor"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
