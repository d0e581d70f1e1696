/*
 * Static helpers for Java callers: a scheme test on a content request, a coroutine launch that
 * turns a null context or start into the defaults, and the app's authority, which is its
 * application id.
 */
package util

import app.content.ContentRequest
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import links.KgoUrlCreator

/**
 * matchesScheme ignores case, so "WEBCAL" matches "webcal", and it is false when no schemes are
 * passed; authority needs getApplicationId set first, because !! throws NullPointerException while
 * it is null.
 */
object ContentRequestUtils {
    /** Whether the URL of [request] has one of [schemes]; [handler] is who asks. */
    @JvmStatic
    fun matchesScheme(@Suppress("UNUSED_PARAMETER") handler: Any, request: ContentRequest, vararg schemes: String): Boolean =
        request.url.scheme.let { scheme -> schemes.any { it.equals(scheme, ignoreCase = true) } }

    /** Launches [block] in [scope]; a null context or start takes the default. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** The app's own authority: its application id. */
    @JvmStatic
    fun authority(): String = KgoUrlCreator.getApplicationId!!()
}
