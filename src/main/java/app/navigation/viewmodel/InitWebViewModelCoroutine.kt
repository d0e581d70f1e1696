/*
 * Starts two coroutines in the given scope that copy view model flows into page loads and
 * navigation flags, and both run until that scope is cancelled.
 */
package app.navigation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitWebViewModelCoroutine(
    private val viewModel: WebViewViewModel,
    private val predicate: (ContentItem) -> Boolean,
    private val item: ContentItem,
    private val loader: suspend (String) -> Unit,
    private val state: WebContentState,
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            r9.h0_2.c(viewModel.urlRequests).collect { s ->
                if (predicate(item)) {
                    loader(s)
                }
            }
        }
        scope.launch {
            r9.h0_2.c(viewModel.navigationState).collect { n ->
                state.canGoBack.update(n.canGoBack())
                state.canGoForward.update(n.canGoForward())
                state.isAvailable.update(n.isAvailable())
            }
        }
    }
}
