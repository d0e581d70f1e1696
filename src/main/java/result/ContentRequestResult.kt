package result

import app.content.ContentRequest

/**
 * What a content request handler did with a request.
 */
sealed class ContentRequestResult {
    /** The web view loads the URL itself. */
    object PassThrough : ContentRequestResult()

    /** The handler did all there is to do. */
    object Handled : ContentRequestResult()

    /** The request opens as new content of the tab; [hasPendingPost] when it follows a bridge request. */
    class Intercepted(@JvmField val request: ContentRequest, @JvmField val hasPendingPost: Boolean) : ContentRequestResult()

    /** The handler takes the request but will not act on it now. */
    class NotHandled(@JvmField val request: ContentRequest, @JvmField val message: String) : ContentRequestResult()

    /** The handler could not act on the request. */
    class Failed @JvmOverloads constructor(@JvmField val request: ContentRequest, @JvmField val message: String? = null) :
        ContentRequestResult()
}
