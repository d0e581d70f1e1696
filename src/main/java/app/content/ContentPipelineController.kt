/*
 * Coordinates the content pipelines behind the tabbed container. It tracks which tab's web view
 * model is active from the selected content, runs each content request through the runner with
 * callbacks back into this class, and injects scripts derived from activity lifecycle events into
 * the active page. Startup launches an initialization job and the script collector on the main
 * dispatcher. The class also removes any full-screen custom view shown in the current activity.
 */
package app.content

import welbemex.tordelor.activity.ActivityLifecycleMonitor
import android.view.View
import app.navigation.viewmodel.ContainerViewModel
import app.navigation.viewmodel.EvaluateJavaScriptCoroutine
import app.toolbar.ModuleToolbarViewModel
import pipeline.ContentPipeline
import android.view.ViewGroup
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import edu.mit.mitmobile2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * pipelineStates starts at an empty state with index -1, and activePipelines starts at null. Both
 * are shared eagerly, so they hold a current value before any collector subscribes.
 */
class ContentPipelineController(
    coroutineScope: CoroutineScope,
    pipelineState: Flow<PipelineState?>,
    val tabbedContentViewModel: ContainerViewModel,
    val toolbarViewModelProvider: Function0<ModuleToolbarViewModel>,
    refreshRequests: Flow<Unit>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val contentRequestViewModelLookup: ContentRequestViewModelLookup
) : CustomViewRemover {

    private val refreshRequests: Flow<Unit> = refreshRequests;

    /**
     * The coroutine scope, running on the main dispatcher.
     */
    private val mainScope: CoroutineScope = coroutineScope + Dispatchers.Main

    /**
     * Flow of [PipelineState]
     */
    val pipelineStates: StateFlow<PipelineState?> = pipelineState.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        PipelineState(emptyList(), -1, null)
    )

    /**
     * List of [PipelineViewModel] stored.
     */
    var pipelineViewModels: List<PipelineViewModel> = emptyList()

    /**
     * Active pipeline [Flow]
     */
    private val activePipelines = ContentStateFlow(
        tabbedContentViewModel.selectedContent.map(SelectedContentMapper).asFlow()
    ).stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        null
    )

    /**
     * Flow derived from the activity lifecycle monitor.
     */
    private val contentViewState =
        PageShowScriptFlow(
            ActivityForegroundMapper(
                ModuleFilterFlow(
                    activityLifecycleMonitor.lifecycleEventFlow
                )
            )
        );

    /**
     * All properties above are initialized before this block runs, so both launched coroutines see
     * fully built flows.
     */
    init {
        // The job receives this controller and works through its public members.
        mainScope.launch { MultiInitJob(this@ContentPipelineController).run() }
        // each script runs in the page of the tab active at that moment, if it is a web page
        mainScope.launch { contentViewState.collect { script -> activePipelines.value?.let { EvaluateJavaScriptCoroutine(it, script)() } } }
    }

    /**
     * Marks the pipeline as loading while the runner executes. The active check, container lookup
     * and toolbar update are passed as callbacks into the runner.
     */
    suspend fun runPipelineRequest(request: ContentRequest, pipelineViewModel: PipelineViewModel) {
        val contentRequestViewModel = contentRequestViewModelLookup.lookup(request)
        pipelineViewModel.isLoadingContent = true
        try {
            contentRequestRunner.execute(
                contentRequestViewModel,
                pipelineViewModel.contentViewModel,
                pipelineViewModel.pipeline,
                this::isActivePipeline,
                this::getFullScreenViewContainer,
                this::updateToolbar
            )
        } catch (th: Throwable) {
            // A failure is reported in the request view model's scope instead of being rethrown,
            // so the caller returns normally after an error.
            contentRequestViewModel.scope.launch { reportContentError(
                this@ContentPipelineController,
                th
            ) }
        } finally {
            // Clears the flag on success and failure alike.
            pipelineViewModel.isLoadingContent = false
        }
    }

    /**
     * Matches the first stored view model whose pipeline equals the given one. It compares that
     * view model's web view model with the currently selected one.
     */
    private fun isActivePipeline(pipeline: ContentPipeline): Boolean =
        activePipelines.value == pipelineViewModels.firstOrNull { it.pipeline == pipeline }?.contentViewModel?.item?.webViewModel

    private suspend fun updateToolbar(title: String) {
        // The title is UI state, so it is written on the main thread. The provider is called each
        // time, so the current toolbar view model is used.
        withContext(Dispatchers.Main) {
            toolbarViewModelProvider().title.value = title
        }
    }

    /**
     * Null when there is no current activity or the container view is not in its layout.
     */
    private fun getFullScreenViewContainer(): ViewGroup? =
        activityLifecycleMonitor.currentActivity
            ?.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)

    /**
     * Returns true only when something was actually removed. The emptied container is also hidden.
     */
    override fun removeCustomView(): Boolean {
        val customViewContainer =
            activityLifecycleMonitor.currentActivity?.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)
        if (customViewContainer != null && customViewContainer.childCount > 0) {
            customViewContainer.removeAllViews()
            customViewContainer.visibility = View.GONE
            return true
        }
        return false

    }

    /**
     * Being a data class, equality and hashing include the mutable isLoadingContent. Toggling the
     * flag therefore changes how an instance compares.
     */
    data class PipelineViewModel(
        val pipeline: ContentPipeline,
        val contentViewModel: ContentViewModel,
        var isLoadingContent: Boolean = false
    )
}
