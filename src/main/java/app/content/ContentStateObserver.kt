/*
 * Reacts to tab reset requests. It scrolls the active web page to the top when the page is not
 * already there; otherwise it passes the request, with its tab index, to the tab navigator.
 */
package app.content

import app.navigation.viewmodel.ScrollToTopJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ContentStateObserver(
    private val initializer: ContentInitializer,
) {
    suspend fun run() {
        u9.k0_2(oa.c_2.h(r9.h0_2.c(initializer.tabBar.resetRequests), 0)).collectLatest { value ->
            val webViewModel = initializer.container.webPages.activePage.value
            // A null isAtTop value counts as at the top, so the request falls through to the
            // navigator.
            if (webViewModel != null && webViewModel.isAtTop.value == false) {
                webViewModel.scope.launch(block = ScrollToTopJob(webViewModel))
            } else {
                // Let the tab navigator handle the request for this tab
                val tabIndex = value.index
                val navigator = initializer.tabNavigator
                navigator.scope.launch(block = TabResetJob(navigator, tabIndex, true))
            }
        }
    }
}
