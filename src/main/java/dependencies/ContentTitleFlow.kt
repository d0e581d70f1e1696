/*
 * Maps each upstream screen header to its title, emitting null for a null header, so collectors
 * get exactly one value per upstream emission.
 */
package dependencies

import ui.ScreenHeader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class ContentTitleFlow(
    private val upstream: Flow<ScreenHeader?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream
            .map {
                it?.title
            }
            .collect(collector)
    }
}
