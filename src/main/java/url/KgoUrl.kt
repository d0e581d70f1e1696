/*
 * Models an app link as the given URL string plus suppliers for the app URL, base URL and
 * application id. Those suppliers are called whenever the link is resolved, so it always uses
 * their current values. build turns the link into an absolute URL, and every query, host and
 * internal check parses that result again on each call. App parameters live in a separate
 * JSONObject, created on the first putParam; they take part in equality but not in the hash.
 */
package url

import android.net.Uri
import org.json.JSONObject

/**
 * A link of the app: an absolute URL, or one relative to the app URL, with the app's own
 * parameters (the `_kgourl_*` ones), which stay in the app and are not sent to the site.
 */
open class KgoUrl(
    override val url: String,
    private val getAppUrl: () -> String,
    private val getBaseUrl: () -> String,
    private val getApplicationId: () -> String
) : KgoUrlState {
    /**
     * Stays null until putParam, and until then authRequired and label return null.
     */
    var params: JSONObject? = null
        private set

    /** The login a link asks for, when it asks for one. */
    val authRequired: String?
        get() = params?.optString("_kgourl_auth_required")?.takeIf { it.isNotEmpty() }

    /**
     * Creates the JSONObject on first use; putting a name again replaces its value.
     */
    fun putParam(name: String, value: String) {
        (params ?: JSONObject().also { params = it }).put(name, value)
    }

    /** The query parameters of the link, each with all its values in order. */
    fun queryParameters(): Map<String, List<String>> {
        val uri = Uri.parse(build())
        // Opaque URIs such as mailto: links have no query that Uri can read, so they give an empty
        // map instead of an exception.
        if (!uri.isHierarchical) return emptyMap()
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

    /** What the link points at: itself, or the link [withUrl] made of it. */
    @JvmField
    var state: KgoUrlState = this

    /**
     * The copy shares the three suppliers but starts with no params and with its state pointing at
     * itself.
     */
    fun withUrl(url: String): KgoUrl = KgoUrl(url, getAppUrl, getBaseUrl, getApplicationId)

    override fun toUri(): Uri = Uri.parse(build())

    /**
     * Opaque links give null instead of throwing.
     */
    override fun getQueryParameter(name: String): String? = toUri().takeIf { it.isHierarchical }?.getQueryParameter(name)

    fun hasQueryParameter(name: String): Boolean = getQueryParameter(name) != null

    /** Whether the link is an absolute URL with a scheme. */
    val isValid: Boolean get() = runCatching { toUri().scheme != null }.getOrDefault(false)

    val scheme: String? get() = toUri().scheme

    val host: String? get() = toUri().host

    /** The link as it was given. */
    val sourceUrl: String get() = url

    /** The absolute URL, or null when the link does not make one. */
    val resolvedUrl: String? get() = if (isValid) build() else null

    /** Whether the link leads to the site: the same host and port as the base URL. */
    override fun isInternal(): Boolean =
        runCatching { toUri().let { it.isHierarchical && it.authority == Uri.parse(getBaseUrl()).authority } }.getOrDefault(false)

    /**
     * Also true when the internal check throws, since isInternal turns any error into false.
     */
    val isExternal: Boolean get() = !isInternal()

    /** Whether the link opens a plugin (`_kgourl_plugin`) rather than web content. */
    val isPluginUrl: Boolean get() = hasQueryParameter("_kgourl_plugin")

    /** The label the link gives its content (`_kgourl_label`). */
    val label: String? get() = params?.optString("_kgourl_label")?.takeIf { it.isNotEmpty() }

    /**
     * Equal links need the same source string and params with the same JSON text. Hashing by url
     * alone stays consistent, because equal links share their url.
     */
    override fun equals(other: Any?): Boolean =
        other is KgoUrl && other.url == url && other.params?.toString() == params?.toString()

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "KgoUrl($url)"
}

/** Where a link leads. */
interface KgoUrlState {
    val url: String

    fun toUri(): Uri

    fun getQueryParameter(name: String): String?

    fun isInternal(): Boolean
}
