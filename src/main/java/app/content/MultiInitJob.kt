/*
 * Reruns PipelineUpdater whenever the pipelines or the login-state hash change.
 */
package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

class MultiInitJob(
    private val controller: ContentPipelineController,
) {
    suspend fun run() {
        controller.pipelineStates.filterNotNull()
            .distinctUntilChangedBy { Pair(it.pipelines, it.loginStateHash) }
            .collectLatest { value ->
                coroutineScope { PipelineUpdater(controller, value)(this) }
            }
    }
}
