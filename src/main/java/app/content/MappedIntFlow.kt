/*
 * Turns a stream of pipeline states into a stream of the active pipeline's index, one emission per
 * collected state.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MappedIntFlow(
    private val source: StateFlow<PipelineState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            collector.emit(it.activePipelineIndex)
        }
    }
}
