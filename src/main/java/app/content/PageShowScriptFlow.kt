/*
 * Turns a flow of visibility flags into JavaScript snippets for the consumer to run in a page, one
 * script per flag, in the same order.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageShowScriptFlow(
    private val source: Flow<Boolean>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PageShowScriptCollector(collector))
    }

    private class PageShowScriptCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Boolean> {
        /**
         * Repeated equal flags are not collapsed, so each true emits a fresh pageshow script, and
         * initEvent's false arguments make the event non-bubbling and non-cancelable.
         */
        override suspend fun emit(value: Boolean) {
            // Builds a script dispatching a pageshow or pagehide event to the page.
            val script = (if (value) {
                "var evt = document.createEvent('Event');\n" +
                        "evt.initEvent('pageshow', false, false);\n" +
                        "window.dispatchEvent(evt);"
            } else {
                "var evt = document.createEvent('Event');\n" +
                        "evt.initEvent('pagehide', false, false);\n" +
                        "window.dispatchEvent(evt);"
            })
            collector.emit(script)
        }
    }
}
