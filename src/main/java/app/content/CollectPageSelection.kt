package app.content

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

suspend fun collectPageSelection(initializer: ContentInitializer) {
    // The flow is seeded with the page current at call time, so showPage runs for that position.
    MutableStateFlow(initializer.pagerState.currentPage).asStateFlow().filterNotNull().distinctUntilChanged()
        .collectLatest { position ->
            val pager = initializer.pager
            // Runs in the pager's own scope, so collectLatest cancelling this block does not
            // cancel showPage.
            pager.scope.launch {
                pager.showPage(position, false)
            }
        }
}
