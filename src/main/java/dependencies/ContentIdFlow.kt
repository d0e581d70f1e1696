/*
 * Maps each upstream container style to its content id; a null style or null content yields null
 * rather than skipping the emission.
 */
package dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import theme.ContainerStyle

class ContentIdFlow(
    private val upstream: Flow<ContainerStyle?>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream
            .map {
                it?.content?.id
            }
            .collect(collector)
    }
}
