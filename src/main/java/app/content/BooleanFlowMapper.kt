/*
 * Turns a stream of nullable load states into a stream of loading flags.
 */
package app.content

import app.state.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BooleanFlowMapper(
    private val source: StateFlow<LoadState?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // A null state emits true, and only an isLoading of exactly false emits false.
            collector.emit(it?.isLoading != false)
        }
    }
}
