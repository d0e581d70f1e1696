/*
 * Sends the selected content's navigator stack sizes to the producer; each new pipeline state
 * cancels the previous inner collection, and a null selection sends nothing.
 */
package app.content

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

class ToolbarStackCollector(private val initializer: ContentInitializer) {
    suspend operator fun invoke(collector: ProducerScope<Int>) {
        initializer.content.pipelineState.collectLatest { state ->
            ContentRequestUtils.selectedContent(state)?.navigator?.stackSize?.let { flow ->
                flow.collectLatest { collector.send(it) }
            }
        }
    }
}
