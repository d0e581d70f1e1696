/*
 * Defines the request handler contract and a composite that gives each request to the first
 * handler, in list order, that accepts it.
 */
package app.handler

import app.content.ContentRequest
import result.ContentRequestResult

/**
 * Takes the content requests it can handle, and handles them.
 */
interface ContentRequestHandler {
    fun canHandle(request: ContentRequest): Boolean

    fun handle(request: ContentRequest): ContentRequestResult
}

/**
 * Hands each request to the first of [handlers] that can handle it.
 */
class CompositeContentRequestHandler(private val handlers: List<ContentRequestHandler>) : ContentRequestHandler {
    /**
     * An empty list accepts nothing.
     */
    override fun canHandle(request: ContentRequest): Boolean = handlers.any { it.canHandle(request) }

    /**
     * For example, with [A, B] where only B accepts, B handles the request; if none accepts, the
     * result is Failed and names the URL.
     */
    override fun handle(request: ContentRequest): ContentRequestResult =
        handlers.firstOrNull { it.canHandle(request) }?.handle(request)
            ?: ContentRequestResult.Failed(request, "No handler for ${request.url}")
}
