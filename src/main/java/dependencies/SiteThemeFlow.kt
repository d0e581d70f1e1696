/*
 * Maps each upstream site config to its style, emitting null for a null config. Its output type
 * matches what ContentIdFlow takes, so the two can be chained.
 */
package dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import model.SiteConfig
import theme.ContainerStyle

class SiteThemeFlow(
    private val upstream: Flow<SiteConfig?>
) : Flow<ContainerStyle?> {
    override suspend fun collect(collector: FlowCollector<ContainerStyle?>) {
        upstream
            .map {
                it?.style
            }
            .collect(collector)
    }
}
