/*
 * Holds one URL, and calling the instance passes it to downloadRequestFactory.
 */
package app.navigation.viewmodel

class RequestDownloadCoroutine(   private val viewModel: WebViewViewModel ,
    private val url: String ) {
    suspend operator fun invoke() {
        viewModel.downloadRequestFactory.invoke(url)
    }
}
