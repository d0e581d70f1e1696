/*
 * Hands a JavaScript string to the view model by emitting it on javaScriptRequests.
 */
package app.navigation.viewmodel

class EvaluateJavaScriptCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String,
) {
suspend operator fun invoke() {
        viewModel.javaScriptRequests.emit(script)
    }
}
