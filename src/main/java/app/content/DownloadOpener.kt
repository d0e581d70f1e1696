/*
 * Downloads a URL while a progress snackbar shows, then opens the result in another app or reports
 * a failure by toast. openDownload shows the snackbar on the main dispatcher, waits on the
 * download facade, and dismisses the snackbar before branching on the result. A file-scheme URI is
 * copied into a "shared" folder under the files directory and turned into a FileProvider content
 * URI, while other URIs pass through as they are. DownloadOpener wraps the same call as a suspend
 * function of a CoroutineScope, so a launcher can run it as a task.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import download.DownloadException
import download.DownloadResult
import edu.mit.mitmobile2.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import snackbar.SnackbarHelper
import toast.showToast
import util.ContentRequestUtils

suspend fun openDownload(downloader: ContentDownloadLauncher, url: String) {
    // The returned handle is kept so the snackbar can be dismissed once the download returns, on
    // success or failure alike.
    val snackbar = withContext(Dispatchers.Main) {
        downloader.snackbarHelper.show(
            SnackbarHelper.Message(
                downloader.context.getString(R.string.downloading_progress_message),
                true
            )
        )
    }
    val result = downloader.downloadManagerFacade.download(url)
    snackbar.snackbar.dismiss()
    val downloadResultHandler = downloader.downloadResultHandler
    val context = downloadResultHandler.appContext
    when (result) {
        is DownloadResult.Failure -> {
            val error = result.error
            DebugLog.error(error, "Download error")
            // Only a DownloadException with a message reaches the user; every other error is
            // logged and nothing more.
            if (error is DownloadException && error.message != null) {
                val message = error.message!!
                showToast(message)
            }
        }
        is DownloadResult.Success -> {
            val uri = result.uri
            var openDownloadUri: Uri? = null
            if (uri != null) {
                val scheme = uri.scheme
                // Only file-scheme URIs are converted; any other scheme, such as content, is
                // handed to the viewer unchanged.
                if (scheme == ContentResolver.SCHEME_FILE) {
                    // Copy the file into the shared files directory and hand out a FileProvider
                    // content URI for it.
                    val path = uri.path
                    if (path != null) {
                        val originalFile = File(path)
                        val sharedFilesDirectory = File(context.filesDir, "shared")
                        if (!sharedFilesDirectory.exists()) {
                            sharedFilesDirectory.mkdirs()
                        }
                        val newFile = File(sharedFilesDirectory, originalFile.name)
                        // Overwrites an earlier copy with the same name, so repeat downloads of
                        // one file reuse one shared path.
                        originalFile.copyTo(newFile, true)
                        DebugLog.debug("New file ok " + newFile.absolutePath)
                        // The authority is the app's authority string plus ".FileAuthority";
                        // getUriForFile throws if no FileProvider with that authority covers the
                        // shared directory.
                        openDownloadUri = FileProvider.getUriForFile(
                            context,
                            ContentRequestUtils.authority() + ".FileAuthority",
                            newFile
                        )
                    } else {
                        DebugLog.debug("No path in Uri $uri")
                    }
                    DebugLog.debug("Converted download Uri $uri to content Uri: $openDownloadUri")
                } else {
                    DebugLog.debug("Not converting download Uri $uri to content Uri")
                    openDownloadUri = uri
                }
            }
            DebugLog.debug("Attempting to open downloaded file: $openDownloadUri")
            val intent = Intent(Intent.ACTION_VIEW)
            // When the result has no URI, the intent carries only the MIME type.
            intent.setDataAndType(openDownloadUri, result.mimeType)
            // NEW_TASK lets a non-activity context start the viewer, and the read grant lets it
            // open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                DebugLog.error(e, "Unable to open file")
                showToast(
                    downloadResultHandler.resources.getString(R.string.error_no_app_to_handle_file_type))
            }
        }
    }
}

/** Downloads [url] and opens it, as a task launched by [ContentDownloadLauncher]. */
class DownloadOpener(
    private val downloader: ContentDownloadLauncher,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openDownload(downloader, url)
}
