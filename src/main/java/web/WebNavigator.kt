/*
 * Opens links outside the app through an ACTION_VIEW intent, and logs links found in a bad state
 * as warnings.
 */
package web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.DebugLog

object WebNavigator {
    /** Opens [url] outside the app: in the app that takes its scheme, or the browser. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the intent.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app takes the URL it is only logged; the caller sees no error.
            DebugLog.error(e, "No app opens $url")
        }
    }
}

object UrlValidator {
    /** Reports a link that is not in the state it should be. */
    @JvmStatic
    fun reportInvalid(url: url.KgoUrl, message: String) {
        DebugLog.warn(IllegalStateException(message), "Invalid KgoUrl ${url.url}")
    }
}
