package app.content

import app.model.ContentInfo
import app.util.ContentRequestUtils
import kotlinx.coroutines.launch
import welbemex.tordelor.activity.ActivityResultData

/**
 * Monitors cancelled login activity results and reloads the content when needed.
 */
class AuthCancelMonitorJob(
    private val controller: ContentInitializer,
    private val data: ContentInfo
) {
    /**
     * Starts the authentication cancel monitoring job, cancelling any previous one.
     */
    fun start() {
        // Only one watcher runs at a time, so an older watcher cannot reload using stale content
        // data.
        controller.activeJob?.cancel(null)
        // The job is stored so that the next start() call can cancel it.
        controller.activeJob = controller.coroutineScope.launch {
            AuthCancelWatcher(controller, data).watch()
        }
    }

    /**
     * Watches ActivityResultData emissions and handles them case-by-case.
     */
    private class AuthCancelWatcher(
        private val controller: ContentInitializer,
        private val data: ContentInfo
    ) {
        suspend fun watch() {
            controller.activityResults.collect { result ->
                AuthCancelHandler(controller, data).handle(result)
            }
        }
    }

    /**
     * Handles individual result emissions of auth cancellation.
     */
    private class AuthCancelHandler(
        private val controller: ContentInitializer,
        private val data: ContentInfo
    ) {
        suspend fun handle(result: ActivityResultData?) {
            // Request code 30 with a cancelled result from the login activity.
            if (result != null && result.requestCode == 30 && result.resultCode == 0) {
                val intentData = result.data
                if (intentData?.extras?.containsKey("LoginActivity") == true) {
                    val pipelineSource = controller.contentHost.pipelineStore.source.value
                    val pipeline = ContentRequestUtils.activePipeline(pipelineSource)
                    // A null pipeline, stack or depth makes this false, so only a known depth of
                    // zero counts as empty.
                    val isStackEmpty = pipeline?.stack?.getDepth?.value == 0
                    if (isStackEmpty || data.authInfo?.needsLogin == true) {
                        // The login URL from the auth info takes precedence; without it, the
                        // content's own URL is reloaded.
                        val urlToLoad = data.authInfo?.loginUrl ?: data.url
                        controller.loadUrl(ContentInitializer.createUrls(urlToLoad))
                    }
                }
            }
        }
    }
}
