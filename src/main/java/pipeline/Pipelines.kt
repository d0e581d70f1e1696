/*
 * Connects a tab's stack of opened requests to what the tab shows. RootContent holds the root
 * request and a StateFlow of the shown request. StackChangeHandler runs on each list the stack
 * emits: it takes the top request, or the root when the list is empty, shows it only when the
 * root's handler can take it, and then tells the stack listener. ContentPipeline bundles one tab's
 * parts and, when given an extra link, routes it at once; PipelineFactory holds the factories and
 * scope used to build pipelines.
 */
package pipeline

import app.content.ContentRequest
import app.content.ContentRequestHandlerAndJavaScriptPostInterceptHelper
import app.content.NavigationRequestHandler
import app.content.routeRequest
import app.handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import stack.ContentStack
import ui.ScreenHeader
import url.KgoUrl

/**
 * What one tab shows: [state] is the request on top of its stack, or its root request.
 */
class RootContent(val contentRequestHandler: ContentRequestHandler, val rootRequest: ContentRequest) {
    /**
     * Starts at the root request, so a collector sees a value at once, before anything is pushed.
     */
    private val current = MutableStateFlow(rootRequest)

    val state: StateFlow<ContentRequest> = current

    fun show(request: ContentRequest) {
        // A StateFlow skips a value equal to the current one, so showing an equal request again
        // emits nothing.
        current.value = request
    }
}

/**
 * One tab: its root link, what it shows, its stack, and the link the tab opens first over its root.
 */
class ContentPipeline(
    val rootKgoUrl: KgoUrl,
    val source: RootContent,
    val contentStack: ContentStack,
    val javaScriptPostInterceptHelper: NavigationRequestHandler,
    additionalKgoUrl: KgoUrl?
) {
    /** The data of the page the tab's web view shows (a [app.tordelor.web.PageData]), once it has a client. */
    var pageData: StateFlow<*>? = null

    init {
        // Runs during construction, so routeRequest receives a pipeline whose pageData is still
        // null.
        additionalKgoUrl?.let { routeRequest(this, ContentRequest(it, ScreenHeader("")), false) }
    }
}

/**
 * Makes the parts of a tab pipeline; [stackListener] hears of each request a tab comes to show.
 */
class PipelineFactory(
    @JvmField val stackFactory: (Boolean) -> ContentStack,
    @JvmField val requestHandlerFactory: (ContentStack) -> ContentRequestHandlerAndJavaScriptPostInterceptHelper,
    @JvmField val stackListener: (ContentRequest) -> Unit,
    @JvmField val scope: CoroutineScope
) {
    companion object {
        @JvmStatic
        fun createRoot(contentRequestHandler: ContentRequestHandler, rootKgoUrl: KgoUrl): RootContent =
            RootContent(contentRequestHandler, ContentRequest(rootKgoUrl, ScreenHeader("")))
    }
}

/** The requests of a stack, on each change. */
class StackChanges(private val stackState: StateFlow<List<ContentRequest>>) : Flow<List<ContentRequest>> by stackState

/**
 * On each stack change, shows the top request in the root content if its handler takes it, or the
 * root request when the stack is empty.
 */
class StackChangeHandler(
    private val factory: PipelineFactory,
    private val rootContent: RootContent,
    private val stackListener: (ContentRequest) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (List<ContentRequest>) -> Unit {
    override suspend fun invoke(requests: List<ContentRequest>) {
        val request = requests.lastOrNull() ?: rootContent.rootRequest
        // When the handler refuses the request, the shown content and the listener are left
        // untouched, even though the stack changed.
        if (rootContent.contentRequestHandler.canHandle(request)) {
            rootContent.show(request)
            stackListener(request)
        }
    }
}
