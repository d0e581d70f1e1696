/*
 * Maps each pipeline state from a shared stream to its pipeline count, and emits equal counts
 * again without removing duplicates.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SizeFlowMapper(
    private val pipelineStates: SharedFlow<PipelineState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        pipelineStates.collect {
            collector.emit(it.pipelines.size)
        }
    }
}
