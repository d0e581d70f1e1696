/*
 * Debug, error and warning messages, all written to the Android log under a single tag. log and
 * debug are the same debug-level call.
 */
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

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun warn(error: Throwable, message: String) {
        Log.w(TAG, message, error)
    }
}
