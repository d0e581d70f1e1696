/*
 * Opens a URL in another app by starting an ACTION_VIEW intent through the activity the opener
 * supplies.
 */
package app.content

import android.content.Intent
import android.net.Uri

class ExternalBrowserOpenJob(
    private val opener: ExternalBrowserContentOpener,
    private val url: String,
) {
    suspend fun run() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        opener.activityProvider().startActivity(intent)
    }
}
