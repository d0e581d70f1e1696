/*
 * Carries a page's HTTP request, together with named parameters that app code adds after the
 * request is built.
 */
package app.network

import android.net.Uri

/**
 * An HTTP request a web page makes: URL, method, headers and body, and the app's parameters added
 * to it.
 */
class NetworkRequest(val url: String, val method: String, val headers: Map<String, String>?, val body: String?) {
    val parameters = linkedMapOf<String, String>()

    /**
     * An existing name gets its value replaced but keeps its first position, because LinkedHashMap
     * keeps insertion order when a key is put again.
     */
    fun addParameter(name: String, value: String) {
        parameters[name] = value
    }
}

object UriExtensions {
    /** The URI for a log: without its query and fragment, which may carry what is not for logs. */
    @JvmStatic
    fun toLogString(uri: Uri): String = uri.buildUpon().clearQuery().fragment(null).build().toString()
}
