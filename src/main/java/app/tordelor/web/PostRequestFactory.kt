/*
 * Turns a form that a page posts into a content request. The target URL is checked through
 * KgoUrlCreator, and the page's URL, headers and body travel in a NetworkRequest tagged with the
 * web view source.
 */
package app.tordelor.web

import android.net.Uri
import app.content.ContentRequest
import app.network.NetworkRequest
import extensions.JsonExtensionsKt.parseTree
import links.KgoUrlCreator
import ui.ScreenHeader

/** Makes the content request of a form a page posts (see [ContentWebViewClient]). */
object PostRequestFactory {
    /** A page's POST: its URL, content type, headers and fields as a JSON object. */
    class PostData(val url: String, val contentType: String, val headers: Map<String, String>, val json: String)

    /** The fields go as JSON for a JSON content type, else form-encoded. */
    @JvmStatic
    fun create(data: PostData): ContentRequest {
        /**
         * A URL that KgoUrlCreator cannot build ends the call with IllegalArgumentException.
         */
        val url = KgoUrlCreator.create(data.url) ?: throw IllegalArgumentException("No URL to post to")
        /**
         * The test is a case-sensitive substring match on json. Example: the fields {"q":"a
         * b","n":"1"} under a form type become q=a%20b&n=1.
         */
        val body = if (data.contentType.contains("json")) data.json else
            parseTree(data.json).fields().asSequence().joinToString("&") { (name, value) ->
                Uri.encode(name) + "=" + Uri.encode(value.asText())
            }
        /**
         * Map plus replaces a header with the exact key Content-Type by the form's content type.
         */
        val request = NetworkRequest(data.url, "POST", data.headers + ("Content-Type" to data.contentType), body)
        return ContentRequest(url, ScreenHeader(""), ContentRequest.Source.WEB_VIEW, request)
    }
}
