/*
 * Downloads a URL into the app cache on the IO dispatcher and reports the outcome as a
 * DownloadResult instead of throwing. DownloadManagerFacade.download asks KgoUrlCreator whether
 * the URL is a link it recognises. If that link reports isInternal, only the URL's scheme is
 * replaced by the base URL's scheme before connecting. Any exception thrown inside the try,
 * including a non-200 status, comes back as Failure. KgoUrlCreator.init must run first; otherwise
 * create throws and the result is a Failure.
 */
package download

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import links.KgoUrlCreator

/** What a download gave: the file and its MIME type, or the error. */
sealed class DownloadResult {
    /**
     * uri points at the saved file in the cache. mimeType is the response Content-Type with any
     * parameters dropped, or null when the server sends none.
     */
    class Success(val uri: Uri?, val mimeType: String?) : DownloadResult()

    class Failure(val error: Throwable) : DownloadResult()
}

/** A download that failed with a message for the user. */
class DownloadException(message: String) : Exception(message)

/** Where downloaded files are opened from: other apps get them through [DownloadFileProvider]. */
class DownloadResultHandler(val appContext: Context) {
    val resources: Resources get() = appContext.resources
}

/** Hands downloaded files to other apps (authority `<application id>.FileAuthority`). */
class DownloadFileProvider : FileProvider()

/**
 * Downloads files into the app's downloads cache directory. A link to the site (the host and port
 * of its base URL) is fetched from the site's own origin, whatever scheme it names.
 */
class DownloadManagerFacade(private val context: Context) {
    suspend fun download(url: String): DownloadResult = withContext(Dispatchers.IO) {
        try {
            val link = KgoUrlCreator.create(url)
            val source = if (link != null && link.isInternal()) {
                Uri.parse(url).buildUpon().scheme(Uri.parse(KgoUrlCreator.getBaseUrl!!()).scheme).build().toString()
            } else url
            val connection = URL(source).openConnection() as HttpURLConnection
            try {
                // Reading responseCode sends the request. Redirects that end in 200 pass, and any
                // other final status fails.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw DownloadException("Download failed: ${connection.responseCode} ${connection.responseMessage}")
                }
                val directory = File(context.cacheDir, "downloads").apply { mkdirs() }
                // The name comes from the original url, not the rewritten source. Two downloads
                // with the same last segment overwrite the same file. A URL with no path segment
                // is saved as "download".
                val file = File(directory, Uri.parse(url).lastPathSegment ?: "download")
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                // For example, "application/pdf; charset=binary" becomes "application/pdf".
                DownloadResult.Success(Uri.fromFile(file), connection.contentType?.substringBefore(';'))
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            DownloadResult.Failure(e)
        }
    }
}
