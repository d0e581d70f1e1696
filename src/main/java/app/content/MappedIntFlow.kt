package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import u9.v0_2

/**
 * Emits the active pipeline index for every source state, including repeated values.
 */
class MappedIntFlow(
    private val source: v0_2<NavigationState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            collector.emit(it.activePipelineIndex)
        }
    }
}
