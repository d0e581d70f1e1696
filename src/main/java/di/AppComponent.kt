/*
 * Kotlin runs property initializers top to bottom, so each object can take only those declared
 * above it. contentRouter reaches contentInitializer, which is declared later, through a lambda.
 * Site data flows from ApiSequencer into the bottom navigation, menu, toolbar and content. Multi
 * keeps one content pipeline per tab, up to TAB_LIMIT, and the init block then wires tab
 * selection, tab reset and the toolbar's sources. AppComponentProvider keeps one instance per
 * Application object.
 */
package di

import android.app.Application
import android.preference.PreferenceManager
import api.ApiSequencer
import app.bottomnav.BottomNavigationViewModel
import app.bottomnav.TabViewModel
import app.connectivity.ConnectivityStatus
import app.connectivity.connectivityStatusFlow
import app.content.CompositeBackHandler
import app.content.ConnectivityMessageViewModel
import app.content.ContentInitializer
import app.content.ContentPipelineController
import app.content.ContentRequest
import app.content.ContentRequestErrorHandler
import app.content.ContentRequestHandlerAndJavaScriptPostInterceptHelper
import app.content.ContentRequestRunner
import app.content.ContentRequestViewModelLookup
import app.content.ContentRouter
import app.content.Multi
import app.content.ContentDownloadLauncher
import app.content.NavigationRequestHandler
import app.handler.CompositeContentRequestHandler
import app.login.ExternalLoginContentPresenter
import app.login.LoginKgoUrlContentRequestHandler
import app.loginparams.LoginParamsHandler
import app.urlscheme.DownloadContentRef
import app.urlscheme.DataUrlSchemeContentRequestHandler
import app.urlscheme.DefaultUrlSchemeContentRequestHandler
import app.urlscheme.KgoNativeUrlSchemeContentRequestHandler
import app.urlscheme.NativeContentLoaderRef
import app.urlscheme.WebCalUrlSchemeContentRequestHandler
import app.urlscheme.WebContentHttpUrlSchemeContentRequestHandler
import dependencies.LoginFlowAction
import dependencies.ServerController
import download.DownloadManagerFacade
import download.DownloadResultHandler
import snackbar.SnackbarHelper
import app.navigation.model.NavigationMenuFlow
import app.navigation.viewmodel.ContainerViewModel
import app.navigation.viewmodel.NavigationMenuViewModel
import app.navigation.viewmodel.ScreenViewModel
import app.resources.ResourceProvider
import app.toolbar.ModuleToolbarViewModel
import app.tordelor.web.PageData
import biometrics.BiometricKeystoreFacade
import core.Logger
import core.TabsState
import dependencies.ContentTitleFlow
import dependencies.LinkOpener
import dependencies.MenuStateFlow
import dependencies.SpecialStateFlow
import dependencies.TabConfigurationFlow
import dependencies.TabsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.stateIn
import logging.DebugLog
import login.LoginTokenHandler
import pipeline.PipelineFactory
import presenter.ContentPresenter
import prefs.AppPreferences
import site.SiteRequestRepository
import stack.ContentStack
import theme.SiteTheme
import ui.ScreenHeader
import usermenu.UserMenuPresenter
import welbemex.tordelor.activity.ActivityLifecycleMonitor
import welbemex.tordelor.activity.ActivityResultData

/**
 * The app's object graph for the launcher screen: builds the view models, the site loading and the
 * tab content, and hands each on. Made on the main thread, once per application.
 */
class AppComponent(val application: Application) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest. Dispatchers.Main
     * runs everything on the main thread, where LiveData setValue is allowed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val activityLifecycleMonitor = ActivityLifecycleMonitor()

    /**
     * The unlimited extra buffer means emitters never suspend and tryEmit never fails. With no
     * replay, a result emitted while nothing collects is dropped.
     */
    private val activityResults = MutableSharedFlow<ActivityResultData>(extraBufferCapacity = Int.MAX_VALUE)

    private val keyboardVisible = MutableStateFlow(false)

    /**
     * stateIn with Eagerly starts collecting at once and gives Unknown until the first real status
     * arrives.
     */
    private val connectivityMessageViewModel = ConnectivityMessageViewModel(
        connectivityStatusFlow(application).stateIn(scope, SharingStarted.Eagerly, ConnectivityStatus.Unknown),
        ResourceProvider(application),
        scope
    )

    private val screenViewModel = ScreenViewModel()

    private val apiSequencer = ApiSequencer(scope)

    private val toolbarViewModel = ModuleToolbarViewModel()

    /**
     * Tab configuration comes from each payload of apiSequencer.sourceFlow. The keyboard flow is
     * the same one that keyboardVisible() hands out, so writes there reach the bottom navigation.
     */
    private val bottomNavigationViewModel =
        BottomNavigationViewModel(TabConfigurationFlow(apiSequencer.sourceFlow), keyboardVisible)

    /**
     * The container shares selectedTab with the bottom navigation, so picking a tab also changes
     * the shown page.
     */
    private val containerViewModel = ContainerViewModel(bottomNavigationViewModel.selectedTab)

    private val contentDownloadLauncher = ContentDownloadLauncher(
        application, scope, DownloadManagerFacade(application), DownloadResultHandler(application),
        SnackbarHelper(activityLifecycleMonitor)
    )

    private val externalLoginContentPresenter = ExternalLoginContentPresenter(
        scope, activityLifecycleMonitor, apiSequencer.loginEvents, activityResults,
        LoginFlowAction { DebugLog.log("External login shown") }
    )

    /** The handlers of one tab's content requests, over its [stack]: the first that can handle one does. */
    private fun contentRequestHandlers(stack: ContentStack): ContentRequestHandlerAndJavaScriptPostInterceptHelper {
        // One helper instance goes both to the web handler and into the returned object.
        val helper = NavigationRequestHandler()
        // This is a factory rather than an instance. The login handler gets the factory and may
        // build its own web handlers, while the list holds the result of one call.
        val webContentHandler = { WebContentHttpUrlSchemeContentRequestHandler(stack, helper) }
        // Order decides which handler wins, so DefaultUrlSchemeContentRequestHandler, last, sees
        // only what all the others declined, and a new handler must go before it. ServerController
        // reloads through apiSequencer::load. The two references are bound to this component's
        // activityLifecycleMonitor (its suspend getActivity) and contentDownloadLauncher
        // (downloadContent). The login handler gets only the background colour of each menu state.
        val handlers = listOf(
            DataUrlSchemeContentRequestHandler(),
            KgoNativeUrlSchemeContentRequestHandler(
                scope, ServerController(application, apiSequencer::load),
                NativeContentLoaderRef(1, activityLifecycleMonitor, ActivityLifecycleMonitor::class.java, "getActivity",
                    "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
            ),
            WebCalUrlSchemeContentRequestHandler(
                DownloadContentRef(1, contentDownloadLauncher, ContentDownloadLauncher::class.java, "downloadContent",
                    "downloadContent(Lapp/content/ContentRequest;)Z", 0)
            ),
            LoginKgoUrlContentRequestHandler(
                application, webContentHandler, scope, apiSequencer.menuState.map { it.backgroundColor },
                externalLoginContentPresenter, LoginParamsHandler(apiSequencer.loginEvents)
            ),
            webContentHandler(),
            DefaultUrlSchemeContentRequestHandler(application)
        )
        return ContentRequestHandlerAndJavaScriptPostInterceptHelper(CompositeContentRequestHandler(handlers), helper)
    }

    /**
     * PipelineFactory gets a ContentStack maker, contentRequestHandlers as a function of that
     * stack, and a logger of each shown URL. Every field that contentRequestHandlers reads is
     * declared above this line.
     */
    private val multi = Multi(
        TAB_LIMIT,
        PipelineFactory(
            { ContentStack() },
            ::contentRequestHandlers,
            { DebugLog.log("Showing ${it.url}") },
            scope
        ),
        scope
    )

    private val contentPipelineController = ContentPipelineController(
        scope,
        multi.state,
        containerViewModel,
        { toolbarViewModel },
        connectivityMessageViewModel.refreshChannel,
        activityLifecycleMonitor,
        ContentRequestRunner(),
        ContentRequestErrorHandler(),
        ContentRequestViewModelLookup(scope)
    )

    /**
     * contentInitializer is still null here because it is declared below. The lambda defers the
     * read until ContentRouter calls it, and a call before construction ends would get null.
     */
    private val contentRouter: ContentRouter = ContentRouter(multi) { contentInitializer }

    /**
     * Menu links go to contentRouter as MENU requests with an empty header.
     */
    private val navigationMenuViewModel = NavigationMenuViewModel(
        NavigationMenuFlow(apiSequencer.menu),
        MenuStateFlow(apiSequencer.menuState),
        LinkOpener { contentRouter.sendRequest(it, ContentRequest(it, ScreenHeader(""), ContentRequest.Source.MENU)) }
    )

    /**
     * The title flow gives null when there is no state or the active index has no pipeline. User
     * menu links go to contentRouter with an empty header and no source given.
     */
    private val contentInitializer: ContentInitializer = ContentInitializer(
        scope,
        apiSequencer,
        multi,
        contentPipelineController,
        activityResults,
        ContentPresenter(),
        ContentPresenter(),
        ContentTitleFlow(multi.state.map { state ->
            // the active tab's page title, else its request's title or URL
            state?.pipelines?.getOrNull(state.activePipelineIndex)?.let { pipeline ->
                val request = pipeline.source.state.value
                // Example: a page title of "" counts as missing, so the request's title is used.
                // If that is also empty, the built request URL becomes the header.
                ScreenHeader((pipeline.pageData?.value as? PageData)?.title?.ifEmpty { null } ?: request.params.title.ifEmpty { request.url.build() })
            }
        }),
        LoginTokenHandler(application, scope),
        SiteRequestRepository(),
        emptyFlow<SiteTheme>(),
        UserMenuPresenter(activityLifecycleMonitor) { contentRouter.sendRequest(it, ContentRequest(it, ScreenHeader(""))) },
        screenViewModel,
        containerViewModel,
        bottomNavigationViewModel,
        TabViewModel(bottomNavigationViewModel),
        navigationMenuViewModel,
        Logger(),
        SpecialStateFlow(apiSequencer.unreadMessages),
        BiometricKeystoreFacade(application),
        object : TabsProvider {
            // Reads multi.state anew on each call. With no state it answers 0 tabs and -1
            // selected.
            override fun invoke(): TabsState =
                multi.state.value.let { TabsState(it?.pipelines?.size ?: 0, it?.activePipelineIndex ?: -1) }
        }
    )

    private val backHandler = CompositeBackHandler(contentPipelineController, multi)

    /**
     * Init runs after the property initializers above it, so every object used here already
     * exists. The observeForever calls are never removed and live as long as the component. A null
     * selected index is ignored, and a reset for an index with no pipeline does nothing.
     */
    init {
        @Suppress("DEPRECATION")
        AppPreferences.preferences = PreferenceManager.getDefaultSharedPreferences(application)
        // a tab chosen in the bottom navigation becomes the active pipeline
        bottomNavigationViewModel.selectedTab.observeForever { index -> index?.let(multi::select) }
        // a tab chosen again goes back to its root page
        contentInitializer.contentTabBottomNavigationViewModel.resetEvents.observeForever { reset ->
            multi.state.value?.pipelines?.getOrNull(reset.tabIndex)?.contentStack?.clear()
        }
        // the menu's show/hide action is the toolbar's navigation button; the site's style colours it
        toolbarViewModel.navigationState.addSource(navigationMenuViewModel.toolbarState, toolbarViewModel.navigationState::setValue)
        // Both mediators forward only while something observes them. mapNotNull skips user menus
        // without a toolbar style, so the last style, or the initial light one, stays. asLiveData
        // collects the flow only while the style is observed.
        toolbarViewModel.toolbarStyle.addSource(apiSequencer.userMenu.flow.mapNotNull { it?.containerStyle?.toolbarStyle }.asLiveData(), toolbarViewModel.toolbarStyle::setValue)
    }

    fun connectivityMessageViewModel(): ConnectivityMessageViewModel = connectivityMessageViewModel

    fun screenViewModel(): ScreenViewModel = screenViewModel

    /**
     * Returns contentInitializer under this name.
     */
    fun appStateCoordinator(): ContentInitializer = contentInitializer

    fun contentRouter(): ContentRouter = contentRouter

    fun backHandler(): CompositeBackHandler = backHandler

    fun activityResults(): MutableSharedFlow<ActivityResultData> = activityResults

    fun keyboardVisible(): MutableStateFlow<Boolean> = keyboardVisible

    companion object {
        /** The most tabs a bottom navigation shows. */
        const val TAB_LIMIT = 5
    }
}

/**
 * Holds the application's component.
 */
object AppComponentProvider {
    /**
     * Holds the last built component; a different Application replaces it.
     */
    private var component: AppComponent? = null

    /**
     * The comparison is by identity: the cached component is reused only for the very same
     * Application object; otherwise a new one is built and stored.
     */
    @JvmStatic
    fun get(application: Application): AppComponent =
        component?.takeIf { it.application === application } ?: AppComponent(application).also { component = it }
}
