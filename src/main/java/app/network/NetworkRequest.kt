package app.network

/**
 * An HTTP request a web page makes: URL, method, headers and body, and the app's parameters added
 * to it.
 */
class NetworkRequest(val url: String, val method: String, val headers: Map<String, String>?, val body: String?) {
    val parameters = linkedMapOf<String, String>()

    fun addParameter(name: String, value: String) {
        parameters[name] = value
    }
}
