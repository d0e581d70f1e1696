/*
 * Shows a reload dialog each time pageUpdates emits, and keeps the handle returned by dialogs.show
 * on the view model.
 */
package app.navigation.viewmodel

import edu.mit.mitmobile2.R

class WebViewDialogCoroutine(private val viewModel: WebViewViewModel) {
    suspend operator fun invoke() {
        // invoke returns only when pageUpdates completes.
        viewModel.pageUpdates.collect {
            showUpdateDialog()
        }
    }

    private suspend fun showUpdateDialog() {
        val reload = DialogConfig.Button(
            text = viewModel.strings.getString(R.string.reload),
            onClick = ClearAction(viewModel),
        )
        val params = DialogConfig.Params(
            title = viewModel.strings.getString(R.string.updateScreen),
            icon = DialogConfig.NoIcon,
            cta = reload,
        )
        // Each new dialog replaces the handle stored earlier in reloadDialog.
        viewModel.reloadDialog = viewModel.dialogs.show(params)
    }
}
