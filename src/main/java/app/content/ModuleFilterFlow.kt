/*
 * Wraps a lifecycle event flow with a collector that passes matching records downstream and drops
 * the rest, without buffering or reordering them.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.activity.LifecycleEventRecord

/**
 * Filters the flow to emit only events for ModuleActivity.
 */
class ModuleFilterFlow(
    private val source: Flow<LifecycleEventRecord>
) : Flow<LifecycleEventRecord> {
    override suspend fun collect(collector: FlowCollector<LifecycleEventRecord>) {
        source.collect(ModuleFilterCollector(collector))
    }

    private class ModuleFilterCollector(
        private val downstream: FlowCollector<LifecycleEventRecord>
    ) : FlowCollector<LifecycleEventRecord> {
        override suspend fun emit(value: LifecycleEventRecord) {
            // The class comparison is exact, so events from subclasses of ModuleActivity do not
            // match and are dropped.
            if (value.activityClass == ModuleActivity::class.java) {
                downstream.emit(value)
            }
        }
    }
}
