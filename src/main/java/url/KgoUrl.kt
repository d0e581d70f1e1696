package url

import android.net.Uri
import org.json.JSONObject

/**
 * A link of the app: an absolute URL, or one relative to the app URL, with the app's own
 * parameters (the `_kgourl_*` ones), which stay in the app and are not sent to the site.
 */
open class KgoUrl(
    val url: String,
    private val getAppUrl: () -> String,
    private val getBaseUrl: () -> String,
    private val getApplicationId: () -> String
) {
    var params: JSONObject? = null
        private set

    /** The login a link asks for, when it asks for one. */
    val authRequired: String?
        get() = params?.optString("_kgourl_auth_required")?.takeIf { it.isNotEmpty() }

    fun putParam(name: String, value: String) {
        (params ?: JSONObject().also { params = it }).put(name, value)
    }

    /** The query parameters of the link, each with all its values in order. */
    fun queryParameters(): Map<String, List<String>> {
        val uri = Uri.parse(build())
        return uri.queryParameterNames.associateWith { uri.getQueryParameters(it) }
    }

    /** The absolute URL: a relative link resolves against the app URL, a root-relative one against the base URL. */
    fun build(): String {
        val uri = Uri.parse(url)
        return when {
            uri.scheme != null -> url
            url.startsWith("/") -> getBaseUrl().trimEnd('/') + url
            else -> java.net.URI(getAppUrl()).resolve(url).toString()
        }
    }

    override fun equals(other: Any?): Boolean =
        other is KgoUrl && other.url == url && other.params?.toString() == params?.toString()

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "KgoUrl($url)"
}
