/*
 * Maps each content emission to whether it offers messaging, so collectors receive exactly one
 * Boolean for every upstream value.
 */
package app.content

import app.model.ContentInfo
import app.model.ModuleList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagingFlow(
    private val source: Flow<ContentInfo?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MessagingCollector(collector))
    }

    private class MessagingCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<ContentInfo?> {
        override suspend fun emit(value: ContentInfo?) {
            // True when the content's module list contains a "messaging" module.
            val body = value?.body as? ModuleList
            // A null content, a body that is not a ModuleList, or a null module list all yield
            // false, and module names must match exactly.
            val hasMessaging = body?.modules?.any { it.name == "messaging" } ?: false
            collector.emit(hasMessaging)
        }
    }
}
