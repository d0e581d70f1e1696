/*
 * Narrows a shared stream of activity results to one request code by wrapping each collector in a
 * filter that upstream emits into.
 */
package welbemex.tordelor.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow. Each collect subscribes to upstream anew and forwards only values whose requestCode
 * equals the given code.
 */
internal class RequestCodeFilterFlow(
    private val upstream: Flow<ActivityResultData>,
    private val requestCode: Int,
) : Flow<ActivityResultData> {

    override suspend fun collect(collector: FlowCollector<ActivityResultData>) {
        // Upstream's completion or failure ends this collect the same way.
        return upstream.collect(RequestCodeFilterCollector(collector, requestCode))
    }

    private class RequestCodeFilterCollector(
        private val downstream: FlowCollector<ActivityResultData>,
        private val code: Int,
    ) : FlowCollector<ActivityResultData> {

        /**
         * Example: with code 7, results for 3 and 7 arrive and only the one for 7 reaches
         * downstream.
         */
        override suspend fun emit(value: ActivityResultData) {
            // Non-matching values are dropped without ending upstream collection.
            if (value.requestCode == code) {
                // Emit suspends until downstream takes the value, so upstream waits for a slow
                // collector.
                downstream.emit(value)
            }
        }
    }

}
