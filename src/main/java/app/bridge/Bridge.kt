/*
 * Exposes three methods that page scripts can call, and turns each call into a Callback call.
 * request parses a JSON request description, while result and failure pass their strings on
 * unchanged.
 */
package app.bridge

import android.webkit.JavascriptInterface
import extensions.JsonExtensionsKt.getText
import extensions.JsonExtensionsKt.parseTree

/**
 * The JavaScript bridge of a web page (window.KgoBridge): what the page's scripts send reaches
 * [callback].
 */
class Bridge(private val callback: Callback) {
    interface Callback {
        fun onResult(result: String)

        fun onFailure(failure: Failure)

        fun onRequest(request: Request)
    }

    /** A request a page is about to make. */
    class Request(
        @JvmField val method: String?,
        @JvmField val url: String?,
        @JvmField val contentType: String?,
        @JvmField val json: String?,
        @JvmField val isContainsFile: Boolean
    )

    class Failure(@JvmField val message: String?)

    /** A request as JSON: method, url, contentType, json (the body) and containsFile. */
    @JavascriptInterface
    fun request(message: String) {
        /**
         * A missing containsFile field reads as false.
         */
        val node = parseTree(message)
        callback.onRequest(
            Request(getText("method", node), getText("url", node), getText("contentType", node), getText("json", node),
                node.path("containsFile").asBoolean())
        )
    }

    @JavascriptInterface
    fun result(value: String) = callback.onResult(value)

    @JavascriptInterface
    fun failure(message: String?) = callback.onFailure(Failure(message))

    companion object {
        // The name under which page scripts reach this object.
        const val NAME = "KgoBridge"
    }
}
