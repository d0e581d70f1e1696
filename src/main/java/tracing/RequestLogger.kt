/*
 * Writes one debug line that names the handler's class and the request's built URL.
 */
package tracing

import app.content.ContentRequest
import logging.DebugLog

object RequestLogger {
    /** Logs that [handler] handles [request]. */
    @JvmStatic
    fun logRequest(handler: Any, request: ContentRequest) {
        DebugLog.log("${handler.javaClass.simpleName} handles ${request.url.build()}")
    }
}
