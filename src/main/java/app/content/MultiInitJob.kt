package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class MultiInitJob(
    private val multi: Multi2,
) {
    suspend fun run() {
        // Only a change to the pipelines or the mode restarts the update, and collectLatest
        // cancels the running block.
        multi.state
            .distinctUntilChangedBy { Pair(it.pipelines, it.mode) }
            .collectLatest { value ->
                coroutineScope(PipelineUpdateBlock(multi, value))
            }
    }
}
