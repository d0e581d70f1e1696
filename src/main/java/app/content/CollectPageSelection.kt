package app.content

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

suspend fun collectPageSelection(initializer: ContentInitializer) {
    // The flow follows the pager's current page, starting with the one current at call time, so
    // showPage runs for that position and for each later selection.
    snapshotFlow { initializer.pagerState.currentPage }.filterNotNull().distinctUntilChanged()
        .collectLatest { position ->
            val pager = initializer.pager
            // Runs in the pager's own scope, so collectLatest cancelling this block does not
            // cancel showPage.
            pager.scope.launch {
                pager.showPage(position, false)
            }
        }
}
