/*
 * Connects tabs to their content. Multi holds the pipelines and the active index. ContentRouter
 * and routeRequest pass each request through the active pipeline's handlers onto its content
 * stack, and ContentRequestRunner opens it in the page's web view and keeps the toolbar title
 * current. CompositeBackHandler unwinds that same state on Back. Until SetPipelinesTask fills
 * Multi, requests cannot route, so the router parks their URL with the initializer.
 */
package app.content

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.common.viewmodel.BaseViewModel
import app.navigation.model.ContentItem
import app.navigation.viewmodel.WebContentViewModel
import app.navigation.viewmodel.WebViewViewModel
import edu.mit.mitmobile2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ContentRequestResult
import app.tordelor.web.ContentWebViewClient
import app.tordelor.web.PageData
import logging.DebugLog
import pipeline.ContentPipeline
import pipeline.PipelineFactory
import welbemex.tordelor.activity.LifecycleEventRecord

/** The screen shown while the site loads. */
class SplashViewModel : BaseViewModel(R.layout.splash_view_model)

/** The page of one tab: the web content it shows. */
class ContentViewModel : BaseViewModel(R.layout.content_view_model) {
    /**
     * Each page gets its own web content model; the runner attaches the web view client to it
     * once.
     */
    val item = WebContentViewModel(WebViewViewModel())
}

/** The content item a selected page shows. */
object SelectedContentMapper : (ContentViewModel) -> ContentItem {
    override fun invoke(page: ContentViewModel): ContentItem = page.item
}

/** Whether the user is logged in, on each change. */
class LoggedInFlow(loginState: StateFlow<Boolean>) : Flow<Boolean> by loginState

/** Removes a full-screen custom view; true when one was showing. */
fun interface CustomViewRemover {
    fun removeCustomView(): Boolean
}

/** Handles the Back key; false when it leaves Back to the activity. */
fun interface BackHandler {
    fun handleBack(): Boolean
}

/**
 * Back removes a custom view first, then goes back in the active tab's page (links it loaded
 * itself), then removes the top request of the tab.
 */
class CompositeBackHandler(private val customViewRemover: CustomViewRemover, private val multi: Multi) : BackHandler {
    /**
     * Evaluation stops at the first true step: with no custom view and a page that can go back,
     * only goBack runs. With no active pipeline the last check is false, and Back goes to the
     * activity.
     */
    override fun handleBack(): Boolean =
        customViewRemover.removeCustomView() || goBackInPage() || multi.activePipeline?.contentStack?.pop() == true

    private fun goBackInPage(): Boolean {
        // Null when there is no pipeline, no page data yet, or a value that is not PageData.
        val navigation = (multi.activePipeline?.pageData?.value as? PageData)?.webViewNavigation
        if (navigation == null || !navigation.canGoBack()) return false
        navigation.goBack()
        return true
    }
}

/**
 * The tabs: their pipelines (at most [tabLimit]), made by [pipelineFactory], and which one is
 * active.
 */
class Multi(
    @JvmField val tabLimit: Int,
    @JvmField val pipelineFactory: PipelineFactory,
    @JvmField val scope: CoroutineScope
) {
    /**
     * Null until SetPipelinesTask sets it; select does nothing before then.
     */
    val state = MutableStateFlow<PipelineState?>(null)

    /**
     * Null when there are no pipelines yet or the index is out of range, for example index 3 with
     * three pipelines.
     */
    val activePipeline: ContentPipeline?
        get() = state.value?.let { it.pipelines.getOrNull(it.activePipelineIndex) }

    fun select(index: Int) {
        state.value?.let {
            // An out-of-range index is ignored. A valid index keeps the same pipelines and login
            // hash and moves only the active index.
            if (index in it.pipelines.indices) state.value = PipelineState(it.pipelines, index, it.loginStateHash)
        }
    }
}

/** Puts new pipelines into [multi], with the one at [activeIndex] active. */
class SetPipelinesTask(
    private val multi: Multi,
    private val pipelines: List<ContentPipeline>,
    private val activeIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The login hash starts as null here, and select keeps whatever hash is set.
        multi.state.value = PipelineState(pipelines, activeIndex, null)
    }
}

/**
 * Sends content requests to the active tab, through its handlers. Before there are tabs, the
 * request waits in the initializer's pending URL, which the first tab opens.
 */
class ContentRouter(private val multi: Multi, private val initializer: () -> ContentInitializer) {
    fun sendRequest(url: url.KgoUrl, request: ContentRequest): ContentRequestResult? {
        val pipeline = multi.activePipeline
        if (pipeline != null) {
            return routeRequest(pipeline, request, false)
        } else {
            // Only the URL is kept, not the request's header or source, and a later URL replaces
            // an earlier one.
            initializer().pendingUrl = url
            // Null marks a request that found no tab.
            return null
        }
    }
}

/**
 * Hands [request] to the handlers of [pipeline]: what they intercept opens in the tab, and so does
 * what they pass through, unless a page's own link asked ([fromWebView]): its web view loads it.
 */
fun routeRequest(pipeline: ContentPipeline, request: ContentRequest, fromWebView: Boolean): ContentRequestResult {
    // The base reads the pipeline's URL each time it is asked, not the URL at the time of the
    // request.
    request.base = ContentBase { pipeline.source.state.value.url }
    val result = pipeline.source.contentRequestHandler.handle(request)
    DebugLog.log("${request.url.build()}: ${result.javaClass.simpleName}")
    // Intercepted pushes its rewritten request, and PassThrough from the app or menu pushes the
    // original. PassThrough from a web view and every other result push nothing.
    if (result is ContentRequestResult.Intercepted || (result is ContentRequestResult.PassThrough && !fromWebView)) {
        pipeline.contentStack.push((result as? ContentRequestResult.Intercepted)?.request ?: request)
    }
    return result
}

/** One content request as it runs, with the scope its work runs in. */
class ContentRequestViewModel(val request: ContentRequest, val scope: CoroutineScope)

class ContentRequestViewModelLookup(private val scope: CoroutineScope) {
    /**
     * Each call makes a new view model, and all of them share the one scope.
     */
    fun lookup(request: ContentRequest) = ContentRequestViewModel(request, scope)
}

/** Reports a content request that failed. */
class ContentRequestErrorHandler {
    fun handleError(error: Throwable, request: ContentRequest?) {
        DebugLog.log("Content request ${request?.url} failed: $error")
    }
}

/**
 * Runs a content request in a tab's page: its web view opens the URL, and the toolbar takes its
 * title when the tab is active.
 */
class ContentRequestRunner {
    suspend fun execute(
        requestViewModel: ContentRequestViewModel,
        contentViewModel: ContentViewModel,
        pipeline: ContentPipeline,
        isActivePipeline: (ContentPipeline) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup?,
        updateToolbar: suspend (String) -> Unit
    ) {
        val request = requestViewModel.request
        val url = request.url.build()
        val webViewModel = contentViewModel.item.webViewModel
        // Web view state is changed only on the main thread.
        withContext(Dispatchers.Main) {
            webViewModel.fullScreenViewContainer = getFullScreenViewContainer
            // The client is made once per page and later requests reuse it, so each page runs only
            // one title collector.
            if (webViewModel.webViewClient.value == null) {
                val client = ContentWebViewClient(
                    pipeline.javaScriptPostInterceptHelper,
                    { ContentRequest.Source.WEB_VIEW },
                    { routeRequest(pipeline, it, true) },
                    { DebugLog.log("Navigation parent of a POST: $it") }
                )
                webViewModel.webViewClient.value = client
                // CompositeBackHandler reads the web view's navigation from this flow.
                pipeline.pageData = client.pageDataFlow
                // the title of each page the tab shows, while the tab is active
                requestViewModel.scope.launch {
                    client.pageDataFlow.collect { page ->
                        val title = (page as? PageData)?.title
                        // A title is skipped when it is empty or when another tab is active at
                        // that moment.
                        if (!title.isNullOrEmpty() && isActivePipeline(pipeline)) updateToolbar(title)
                    }
                }
            }
            // Body bytes are set only for a POST that has a body; otherwise the value is null,
            // which clears any body left from an earlier request.
            webViewModel.postData = request.request?.takeIf { it.method == "POST" }?.body?.toByteArray()
            webViewModel.openPage(url)
        }
        // Runs after openPage returns. An empty header title falls back to the URL text, and the
        // collector may replace it as page titles arrive.
        if (isActivePipeline(pipeline)) {
            updateToolbar(request.params.title.ifEmpty { url })
        }
    }
}

/** Whether the activity of each event is in front: true on resume, false on pause. */
class ActivityForegroundMapper(source: Flow<LifecycleEventRecord>) : Flow<Boolean> by source.mapNotNull({
    /**
     * mapNotNull drops every other event, such as ON_STOP, so the flag changes only on resume and
     * pause.
     */
    when (it.event) {
        Lifecycle.Event.ON_RESUME -> true
        Lifecycle.Event.ON_PAUSE -> false
        else -> null
    }
})

/** A condition that holds or not. */
fun interface ConditionMatcher {
    fun isMet(): Boolean
}

/** Opens content outside the app, from the activity [activityProvider] gives. */
class ExternalBrowserContentOpener(val activityProvider: () -> android.app.Activity)
