package app.handler

import app.content.ContentRequest

/**
 * Decides whether a tab shows a content request.
 */
fun interface ContentRequestHandler {
    fun canHandle(request: ContentRequest): Boolean
}

/**
 * The handler of web content: requests whose URL is a web page.
 */
object WebContentRequestHandler : ContentRequestHandler {
    override fun canHandle(request: ContentRequest): Boolean =
        request.url.build().let { it.startsWith("http://") || it.startsWith("https://") }
}
