/*
 * Adapts a flow of content items into a flow of web view models by wrapping each downstream
 * collector, so every upstream item produces exactly one emission, in the same order.
 */
package app.content

import app.navigation.model.ContentItem
import app.navigation.viewmodel.WebContentViewModel
import app.navigation.viewmodel.WebViewViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentStateFlow(
    private val source: Flow<ContentItem>
) : Flow<WebViewViewModel?> {
    override suspend fun collect(collector: FlowCollector<WebViewViewModel?>) {
        // Each call to collect starts a new collection of the source with a fresh wrapper
        // collector.
        source.collect(ContentStateCollector(collector))
    }

    private class ContentStateCollector(
        private val collector: FlowCollector<WebViewViewModel?>
    ) : FlowCollector<ContentItem> {
        override suspend fun emit(value: ContentItem) {
            // Only web content items carry a web view model; others map to null.
            val webViewModel = (value as? WebContentViewModel)?.webViewModel
            collector.emit(webViewModel)
        }
    }
}
