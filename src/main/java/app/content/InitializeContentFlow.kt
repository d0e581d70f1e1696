/*
 * Dismisses and clears the modal presenter's dialog each time the site request repository's flow
 * holds a non-null value; collection never completes on its own.
 */
package app.content

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun initializeContentFlow(initializer: ContentInitializer) {
    initializer.siteRequestRepository.flow.asStateFlow().filterNotNull().collectLatest {
        initializer.modalContentPresenter.apply {
            dialog?.dismiss()
            dialog = null
        }
    }
}
