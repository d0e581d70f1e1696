/*
 * Builds the web view model for one security pipeline and publishes it to the screen. Content data
 * is loaded on the IO dispatcher. A WebViewViewModel is then created from the factory's update
 * streams and callbacks. Its web view client, chrome client and config handler are installed, and
 * collectors for content state and toolbar updates are launched. Finally the new content takes the
 * previous page's scroll position and replaces the screen's and host's current content.
 */
package app.content

import android.view.ViewGroup
import app.config.ContentConfigHandler
import app.data.DataSourceString
import app.loader.WebContentLoadTask
import app.navigation.viewmodel.ExternalUrlCallback
import app.navigation.viewmodel.FullScreenViewCallback
import app.navigation.viewmodel.PageEventCallback
import app.navigation.viewmodel.PageLoadCallback
import app.navigation.viewmodel.PageStartedCallback
import app.navigation.viewmodel.PipelineUrlCallback
import app.navigation.viewmodel.ToolbarUpdateCollector
import app.navigation.viewmodel.WebContentHost
import app.navigation.viewmodel.WebContentState
import app.navigation.viewmodel.WebContentStateCollector
import app.navigation.viewmodel.WebContentStateFlow
import app.navigation.viewmodel.WebContentViewModel
import app.navigation.viewmodel.WebViewViewModel
import app.pipeline.SecurityPipeline
import app.screen.ContentScreenViewModel
import app.web.ContentWebChromeClient
import app.web.ContentWebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebRequestHandler(
    private val host: WebContentHost,
    private val dependencies: WebContentDependencies,
    private val dataSource: DataSourceString,
    private val screenViewModel: ContentScreenViewModel,
    private val pipeline: SecurityPipeline,
    private val contentData: KGoAppData,
    private val isActivePipeline: (SecurityPipeline) -> Boolean,
    private val updateToolbar: suspend (String) -> Unit,
    private val fullScreenContainer: () -> ViewGroup,
) {
    suspend fun run() {
        val holder = host.webContent
        val factory = dependencies.webViewModelFactory
        // This suspends until the loader finishes, so nothing below runs before the content data
        // is ready.
        val webContentData = withContext(Dispatchers.IO, WebContentLoadTask(dataSource))
        val viewModelScope = screenViewModel.viewModelScope
        val contentKgoUrl = contentData.contentKgoUrl
        // contentState wraps the same contentUpdates stream that is passed to the view model
        // below.
        val contentState = WebContentState(WebContentStateFlow(factory.contentUpdates))
        val viewModel = WebViewViewModel(
            viewModelScope,
            webContentData,
            factory.contentUpdates,
            factory.progressUpdates,
            factory.navigationUpdates,
            factory.settings,
            factory.tracker,
            PageLoadCallback(factory, pipeline),
            factory.onPageEvent,
            PageEventCallback(factory, viewModelScope),
        )
        // This collector is launched on the factory's scope, not the view model's scope, so it
        // lives as long as the factory's scope does.
        factory.scope.launch(block = WebContentStateCollector(contentState, viewModel, factory))
        val pageStarted = PageStartedCallback(factory, viewModelScope, viewModel)
        val externalUrl = ExternalUrlCallback(factory, pipeline)
        val pipelineUrl = PipelineUrlCallback(pipeline)
        val config = pipeline.config
        // The web view client and the config handler below receive the same pipeline config.
        viewModel.webViewClient.value = ContentWebViewClient(config, pageStarted, externalUrl, pipelineUrl)
        viewModel.webChromeClient.value = ContentWebChromeClient(
            viewModel.scope,
            factory.settings,
            factory.chromeConfig,
            factory.chromeListener,
            FullScreenViewCallback(factory, fullScreenContainer),
        )
        viewModel.configHandler.value = ContentConfigHandler(config)
        viewModel.scope.launch(
            block = ToolbarUpdateCollector(viewModel, isActivePipeline, pipeline, updateToolbar, contentState),
        )
        val webContent = WebContentViewModel(viewModel, contentState, contentKgoUrl)
        // Carry the value over from the web content that is being replaced
        screenViewModel.webContent?.webViewModel?.let { previous ->
            webContent.webViewModel.scrollPosition = previous.scrollPosition
        }
        screenViewModel.webContent = webContent
        // The holder is set last, after all clients and collectors are in place.
        holder.value = webContent
    }
}
