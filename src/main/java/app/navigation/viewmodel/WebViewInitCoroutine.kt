/*
 * Loads each page emitted by the flow that r9.h0_2.c returns for viewModel.pages, and switches to
 * the main dispatcher for every load.
 */
package app.navigation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewInitCoroutine(private val viewModel: WebViewViewModel){
    suspend operator fun invoke(){
        r9.h0_2.c(viewModel.pages).collect{     page ->
            withContext(Dispatchers.Main){
                loadWebViewPage(page,viewModel)
            }
        }
    }
}
