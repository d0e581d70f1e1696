/*
 * Switches to the main dispatcher, then sets the toolbar view model's sink to the state built for
 * the given page name.
 */
package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.toolbarStateOf
import toolbar.ModuleToolbarViewModel
import toolbar.PageName

suspend fun publishInitialState(viewModel: ModuleToolbarViewModel, pageName: PageName) {
    withContext(Dispatchers.Main) {
        viewModel.sink.value = toolbarStateOf(pageName)
    }
}
