/*
 * Builds and wires the app's object graph: it creates repositories, controllers, presenters and
 * shared flows, mostly as lazy properties, and passes them into each other's constructors.
 * Property initializers and init blocks run top to bottom, so the eager wiring happens during
 * construction: the tracker binding, activity event forwarding, the link observer, the API client
 * callbacks and plugin result collection. Any lazy property touched there is built at that moment.
 * Shared flows such as uiEventFlow, pendingLoginUrl and the two stack event buses link producers
 * to consumers. createContentPipeline builds a handler chain for each content stack, and the
 * interface overrides return selected cached instances.
 */
package dependencies

import android.content.Context
import android.content.pm.PackageManager
import da.communicateGetRequest
import edu.mit.mitmobile2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import welbemex.tordelor.application.TordelorApplication

/**
 * Init blocks in this class may only force lazy properties declared above them, because a delegate
 * declared further down is not yet assigned when the block runs. Lazy blocks are not limited this
 * way, since they normally run after construction.
 */
class EntryPointDependenciesImpl(application: TordelorApplication) : EntryPointDependencies {

    /**
     * The tracker is process-wide. The first instance created under the holder's lock installs a
     * DefaultTracker, and any later instance of this class reuses that same tracker.
     */
    val tracker: lb.Tracker = synchronized(lb.TrackerHolder.lock) {
        lb.TrackerHolder.instance ?: lb.DefaultTracker().also { lb.TrackerHolder.instance = it }
    }

    init {
        // The factory lambda reads context and trackerConfiguration() only when it is invoked. It
        // must therefore not run before context is assigned, which happens further down in
        // construction.
        ba.ApiClientHolder.trackerBinding = lb.TrackerBinding(
            { lb.TrackerClient.create(context, trackerConfiguration()) },
            tracker
        )
    }

    val context: Context = application.applicationContext

    val activityLifecycleMonitor: welbemex.tordelor.activity.ActivityLifecycleMonitor by lazy { welbemex.tordelor.activity.ActivityLifecycleMonitor() }

    /**
     * GlobalScope ties no coroutine launched here to this object's lifetime, so nothing in this
     * class ever cancels them.
     */
    val coroutineScope: CoroutineScope = GlobalScope

    init {
        // Reading the monitor here forces the lazy property. coroutineScope is declared above this
        // block, so it is already set when launchIn runs.
        val monitor = activityLifecycleMonitor
        val eventHandler = oa.ActivityEventHandler(monitor)
        monitor.events.onEach(welbemex.tordelor.activity.ActivityEventAction(eventHandler, null)).launchIn(coroutineScope)
    }

    val resourceProvider: ub.ResourceProvider by lazy { ub.AndroidResourceProvider(context.resources) }

    /**
     * The unbounded extra buffer means tryEmit and emit never wait for slow collectors. With
     * replay at zero, a value emitted while nobody collects is dropped.
     */
    val uiEventFlow = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    val viewState by lazy { na.ContentViewState() }

    val sharedEvents = MutableSharedFlow<Any>()

    /**
     * The settings resolver gets uiEventFlow and the monitor, and the provider gets the current
     * activity through a function reference rather than a captured activity.
     */
    val locationProvider: kb.LocationProvider by lazy {
        kb.ActivityLocationProvider(
            kb.LocationSettingsResolver(context, activityLifecycleMonitor, uiEventFlow),
            activityLifecycleMonitor::getActivity
        )
    }

    val appConfiguration by lazy {
        // metaData can be null when the manifest declares no application meta-data. The same
        // lookup is repeated for trackerConfig.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val sharedPreferences = context.getSharedPreferences(null, Context.MODE_PRIVATE)
        ba.AppConfiguration(metaData, sharedPreferences)
    }

    /**
     * The bound reference tokenProvider::getToken handed to apiRepository forces this provider as
     * soon as the repository is built.
     */
    val tokenProvider by lazy { ja.TokenProvider(ApplicationTokenSource(application), TokenResultHandler) }

    /**
     * A StateFlow keeps only the latest pending login URL and starts at null. It is observed by
     * the LoginRedirectObserver in a later init block and wrapped by PendingLoginUrlFlow for the
     * main controller.
     */
    val pendingLoginUrl = MutableStateFlow<Any?>(null)

    /**
     * Because there is no buffer, emit suspends until every current subscriber has taken the
     * value. With no subscribers it returns at once and the value is lost. The same holds for the
     * other default shared flows here.
     */
    val apiEvents = MutableSharedFlow<Any>()

    /**
     * Filled by the PageStateBridgeHandler in each web pipeline and read by apiRepository.
     */
    val pageStateChangeUrls = MutableSharedFlow<Any>()

    val messagePresenter by lazy {
        ma.MessagePresenter(resourceProvider, activityLifecycleMonitor::getActivity)
    }

    /**
     * Building the repository forces every lazy argument, including apiRequestRunner,
     * locationProvider, appConfiguration and messagePresenter. This happens during construction,
     * because the init block that creates the LinkRequestObserver reads
     * apiRepository.contentRequests.
     */
    val apiRepository: ca.ApiRepository by lazy {
        ca.ApiRepository(
            context,
            coroutineScope,
            resourceProvider,
            apiRequestRunner,
            locationProvider,
            appConfiguration,
            pendingLoginUrl,
            apiEvents,
            pageStateChangeUrls,
            LocationRepositoryFactory(this),
            messagePresenter,
            ApiRepositoryListener(this),
            InternetConnectionRequirement(this),
            tokenProvider::getToken
        )
    }

    /**
     * The cache entries are keyed by string. loadAppContentAfterSignOut removes a fixed set of
     * them.
     */
    val responseCache by lazy { ca.ResponseCache(ResponseCacheSerializer) }

    /**
     * Many consumers share this one flow: the status bar, the navigation menu, the presenters, the
     * main controller and every content pipeline.
     */
    val themes: Flow<wb.Theme> by lazy { SiteThemeFlow(apiRepository.theme) }

    /**
     * visibilityState() returns visibilityFlag. That flag is declared further down, but it is read
     * only when this lazy block runs.
     */
    val statusBarController by lazy { app.bottomnav.StatusBarController(ThemeColorFlow(themes), visibilityState()) }

    val statusBarStyler by lazy { app.bottomnav.StatusBarStyler(statusBarController) }

    val navigationMenuModel by lazy {
        app.navigation.viewmodel.NavigationMenuModel(apiRepository.menus, NavigationThemeFlow(themes), NavigationMenuCallback(this))
    }

    val navigationTheme by lazy { app.navigation.viewmodel.NavigationTheme(themes) }

    val navigation by lazy { app.navigation.viewmodel.NavigationState() }

    val requestQueue by lazy { ba.RequestQueue() }

    val apiRequestRunner by lazy { ca.ApiRequestRunner(requestQueue, messagePresenter) }

    val downloadNotifier by lazy { la.DownloadNotifier(context, resourceProvider) }

    val downloadPermissionHelper by lazy { la.DownloadPermissionHelper(context, resourceProvider) }

    val contentDownloader by lazy {
        app.content.ContentDownloader(context, coroutineScope, downloadNotifier, downloadPermissionHelper, snackbarPresenter)
    }

    val externalUrlOpener by lazy {
        app.content.ExternalUrlOpener(coroutineScope, activityLifecycleMonitor::getActivity)
    }

    /**
     * The flow is cold. Nothing registers until something collects it, and each collector gets its
     * own callback registration using the activity current at collection start.
     */
    val networkStatus: Flow<qb.NetworkStatus> = channelFlow {
        val context: Context = activityLifecycleMonitor.getActivity()
        // collectLatest cancels the pending delay whenever a newer status arrives. For example,
        // statuses at 0 ms and 400 ms forward only the second one, at about 1400 ms.
        callbackFlow(qb.NetworkCallbackProducer(context, null)).collectLatest { status ->
            // A status is only forwarded once it has held for a second.
            delay(1000L)
            send(status)
        }
    }

    val networkStatusNotifier by lazy {
        // Adding Dispatchers.Main to GlobalScope gives the controller a scope whose coroutines run
        // on the main thread by default.
        app.content.NetworkStatusController(networkStatus, resourceProvider, coroutineScope + Dispatchers.Main)
    }

    val navigationSelections = MutableSharedFlow<Any>()

    val navigationReselections = MutableSharedFlow<Any>()

    /**
     * primaryStackEvents and secondaryStackEvents are declared further down. They are built here
     * on first use, and the same bus instances are later given to the tab controller and the
     * presenters.
     */
    val contentStackController by lazy {
        pa.ContentStackController(
            coroutineScope,
            ContentStackFactory(this),
            ContentStackPipelineFactory(this),
            ContentStackObserver(this),
            primaryStackEvents,
            secondaryStackEvents
        )
    }

    val contentPipeline: app.content.ContentPipeline by lazy { app.content.ContentPipeline(coroutineScope, contentStackController) }

    val snackbarPresenter by lazy {
        yb.SnackbarPresenter(activityLifecycleMonitor::getActivity, R.id.bottom_navigation)
    }

    /**
     * Opening an external URL is passed as the function reference externalUrlOpener::open. That
     * forces the opener when this controller is built.
     */
    val navigationController by lazy {
        app.navigation.viewmodel.NavigationController(
            coroutineScope,
            resourceProvider,
            activityLifecycleMonitor,
            uiEventFlow,
            snackbarPresenter,
            themes,
            navigationSelections,
            navigationReselections,
            externalUrlOpener::open,
            NavigationSelectionHandler(this),
            NavigationReselectAction(this, null),
            activityLifecycleMonitor.activityState
        )
    }

    val communicateRepository by lazy {
        // filterNotNull removes null values from the repository's communicate requests before the
        // repository sees them.
        val communicateRequests = apiRepository.communicateRequests.filterNotNull()
        // The API client is fetched once, when this lazy block first runs. The bound reference
        // then keeps using that same client object.
        val client = ba.ApiClientHolder.getClient()
        da.CommunicateRepository(communicateRequests, client::communicateGetRequest)
    }

    val requestHandlerChain by lazy {
        // Both handlers are passed in this array order, with DefaultCommunicateHandler first.
        oa.RequestHandlerChain(
            arrayOf(DefaultCommunicateHandler, oa.CommunicateContentHandler(communicateRepository, resourceProvider)),
            null
        )
    }

    val contentRequestRouter by lazy {
        app.content.ContentRequestRouter(
            coroutineScope,
            resourceProvider,
            requestQueue,
            snackbarPresenter,
            navigationController,
            messagePresenter,
            contentDownloader::startDownload,
            requestHandlerChain
        )
    }

    val tabContentController by lazy {
        // networkStatusController() forces networkStatusNotifier. The controller receives its
        // networkAvailable flow rather than the raw networkStatus flow.
        app.content.TabContentController(
            coroutineScope,
            contentPipeline.activeContent,
            navigationTheme,
            TabContentFactory(this),
            networkStatusController().networkAvailable,
            activityLifecycleMonitor,
            contentRequestRouter,
            messagePresenter,
            primaryStackEvents
        )
    }

    val primaryStackEvents by lazy { wa.StackEventBus(coroutineScope) }

    val secondaryStackEvents by lazy { wa.StackEventBus(coroutineScope) }

    val compositeBackHandler by lazy {
        // backHandler() returns this instance. Building it forces both tabContentController and
        // contentPipeline, listed in that order.
        app.content.CompositeBackHandler(arrayOf<app.content.BackHandler>(tabContentController, contentPipeline))
    }

    val plugins by lazy { tb.PluginManager(coroutineScope) }

    val tabSelectionController by lazy {
        // Index changes go straight to contentPipeline::updateActiveIndex, so the pipeline is
        // built along with this controller.
        app.content.TabController(
            coroutineScope,
            apiRepository.tabs,
            apiRepository.activeTab,
            TabSelectionListener(this),
            contentPipeline::updateActiveIndex
        )
    }

    val trackerConfig by lazy {
        // Like appConfiguration, it reads the application meta-data, which may be null. It is
        // returned through trackerConfiguration() to the tracker binding's client factory.
        val listener = MetadataConfigurationListener(this)
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        lb.TrackerConfiguration(listener, metaData)
    }

    val menuController by lazy {
        // The bound reference forces menuLinkHandler immediately, which in turn builds both
        // content presenters and the content pipeline.
        val onClickMenuLink = menuLinkHandler::onClickMenuLink
        ac.MenuController(
            coroutineScope,
            resourceProvider,
            activityLifecycleMonitor::getActivity,
            onClickMenuLink,
            MenuActionHandler(this),
            MenuRefreshHandler(this)
        )
    }

    val menuLinkHandler by lazy {
        ac.MenuLinkHandler(
            contentPresenter::show,
            secondaryContentPresenter::show,
            contentPipeline::addContentRequestToPipelineAtCurrentIndex
        )
    }

    val urlHandler: nb.UrlHandler by lazy {
        // The handlers are given to the composite in this fixed order, from DefaultUrlHandler
        // through FallbackUrlHandler.
        val handlers = listOf<nb.UrlHandler>(
            nb.DefaultUrlHandler(),
            nb.NativeUrlHandler(context, NativeUrlCallback(this)),
            nb.ExternalUrlHandler(context, ExternalUrlCallback(this)),
            nb.FallbackUrlHandler()
        )
        nb.CompositeUrlHandler(handlers)
    }

    /**
     * Starts false. visibilityState() exposes it, and statusBarController reads it.
     */
    val visibilityFlag by lazy { MutableStateFlow(false) }

    val pluginRequests = MutableSharedFlow<Any>()

    /**
     * This and secondaryContentPresenter are separate instances built from identical arguments.
     * They share one ContentViewState, the same stack controller, the same router and
     * secondaryStackEvents.
     */
    val contentPresenter: na.ContentPresenter by lazy {
        na.ContentPresenter(
            coroutineScope,
            contentViewState(),
            themes,
            messagePresenter,
            activityLifecycleMonitor::getActivity,
            contentStackController,
            contentRequestRouter,
            secondaryStackEvents
        )
    }

    val secondaryContentPresenter by lazy {
        na.ContentPresenter(
            coroutineScope,
            contentViewState(),
            themes,
            messagePresenter,
            activityLifecycleMonitor::getActivity,
            contentStackController,
            contentRequestRouter,
            secondaryStackEvents
        )
    }

    init {
        // The observer is constructed but never stored. For each ContentLink it receives, the
        // lambda launches a ContentRequestLauncher coroutine in GlobalScope.
        kb.LinkRequestObserver(
            apiRepository.contentRequests,
            activityLifecycleMonitor::getActivity,
            contentPresenter::show
        ) { link: ca.ContentLink ->
            coroutineScope.launch(block = ContentRequestLauncher(this, link, null))
        }
    }

    val externalLoginContentPresenter by lazy {
        app.login.ExternalLoginContentPresenter(
            coroutineScope,
            activityLifecycleMonitor,
            apiRepository.externalLogin,
            uiEventFlow,
            ExternalLoginCompletion(this, null)
        )
    }

    val sessionManager by lazy {
        val preferences = fa.AppPreferences.getGlobalPreferences()
        val getActivity = activityLifecycleMonitor::getActivity
        mb.SessionManager(context, coroutineScope, preferences, getActivity)
    }

    val mainScreenController by lazy {
        // The appearance flow merges a single Default value with values derived from
        // apiRepository.apiState. credentialStore is declared further down, but it is read only
        // when this lazy block runs.
        app.content.MainController(
            coroutineScope,
            apiRepository,
            contentPipeline,
            tabContentController,
            uiEventFlow,
            contentPresenter,
            secondaryContentPresenter,
            PendingLoginUrlFlow(pendingLoginUrl),
            sessionManager,
            appConfiguration,
            themes,
            menuController,
            navigation,
            navigationTheme,
            statusBarController,
            statusBarStyler,
            navigationMenuModel,
            tracker,
            merge(flowOf(app.bottomnav.StatusBarAppearance.Default), ApiStatusFlow(apiRepository.apiState)),
            credentialStore,
            MainControllerCallback(this)
        )
    }

    val appLockStore: applock.AppLockStore by lazy { applock.DefaultAppLockStore() }

    /**
     * This is held as a private Lazy object rather than a delegate so the init block below can
     * call value on it directly.
     */
    private val pluginLauncherLazy = lazy {
        tb.PluginLauncher(coroutineScope, PluginActivityProvider(this), PluginResultHandler(this))
    }

    val credentialStore by lazy { ha.CredentialStore(ha.AndroidCredentialStore(context)) }

    init {
        // The observer watches pendingLoginUrl and is not stored.
        fa.LoginRedirectObserver(pendingLoginUrl, LoginUrlObserver(this, null))

        val callbacks = ba.ApiClientHolder.callbacks
        // Login redirects from the API client go to redirectToLogin, which pushes a web request
        // into the content pipeline.
        callbacks.onRedirectToLogin = ::redirectToLogin
        callbacks.onAuthenticationRequired = ApiAuthenticationHandler(this)
        callbacks.onResponse = ba.ResponseCallbacks(ApiSuccessHandler(this), ApiFailureHandler(this))
        callbacks.onSignOut = ApiSignOutHandler(this)

        val pluginLauncher = pluginLauncherLazy.value
        val pluginResults = pluginManager().pluginResults
        // Plugin results are collected in the launcher's own scope rather than in GlobalScope.
        pluginResults.onEach(tb.PluginResultAction(pluginLauncher, null)).launchIn(pluginLauncher.scope)

        // Creates the request runner eagerly.
        apiRequestRunner
    }

    /**
     * Each call creates a new ContentStackEvents. It is shared by both the native and the web
     * handler chains and returned with the pipeline, so events from both halves reach the same
     * object. The outer composite lists the native chain before the web chain.
     */
    fun createContentPipeline(
        contentStack: wa.ContentStack,
        listener: ContentResultListener?
    ): app.content.ContentStackPipeline {
        val stackEvents = app.content.ContentStackEvents()
        val scope = coroutineScope
        val appContext = context
        val handler = urlHandler
        val configuration = appConfiguration
        val siteState = apiRepository.siteState
        val monitor = activityLifecycleMonitor
        val downloader = contentDownloader
        // This provider is both passed to handlers and invoked with stackHandlerProvider() to get
        // a handler for the stack composite.
        val stackHandlerProvider = ContentStackHandlerProvider(contentStack, stackEvents)
        val themeProvider = ThemeProvider(themes)
        val requestNativeContent = ::requestNativeContentFromPlugin
        val nativeContentFactory = ta.NativeContentFactory(
            scope,
            appContext,
            handler,
            configuration,
            siteState,
            monitor,
            downloader,
            stackHandlerProvider,
            listener,
            themeProvider,
            requestNativeContent
        )
        val externalLoginPresenter = externalLoginContentPresenter
        // The same instance sits inside stackHandlers and is also listed directly in
        // nativeHandlers.
        val activityContentHandler = ta.ActivityContentHandler(scope, monitor::getActivity, themeProvider)
        val stackHandlers = qa.CompositeContentHandler(
            listOf<qa.ContentHandler>(activityContentHandler, stackHandlerProvider())
        )
        // listOfNotNull leaves out ResultHandler when listener is null, so a pipeline built
        // without a listener has one fewer native handler.
        val nativeHandlers = listOfNotNull<qa.ContentHandler>(
            ta.ConfigHandler(configuration, scope),
            ta.SiteHandler(configuration, siteState, scope),
            ta.ContextHandler(appContext),
            ta.NativeContentHandler(stackHandlers, ta.NativeContentUiProvider(nativeContentFactory)),
            app.login.ExternalLoginHandler(
                appContext,
                stackHandlerProvider,
                nativeContentFactory::createBiometricAuthenticationChallengeUi,
                scope,
                themeProvider,
                externalLoginPresenter,
                handler
            ),
            ta.ExternalAppHandler(appContext),
            ta.DownloadHandler(downloader::startDownload),
            activityContentHandler,
            if (listener != null) ta.ResultHandler(listener) else null,
            ta.PluginContentHandler(scope, monitor::getActivity, requestNativeContent)
        )
        val nativePipeline = qa.CompositeContentHandler(nativeHandlers)

        val pageStateChanges = pageStateChangeUrls
        val location = locationProvider
        val bridgeMonitor = activityLifecycleMonitor
        val bridgeGetActivity = bridgeMonitor::getActivity
        val bridgeCallback = WebBridgeCallback(this)
        val webMonitor = activityLifecycleMonitor
        val webDownloader = contentDownloader
        // Web bridge requests for native content use the same plugin request path as native
        // content, so both end up on pluginRequests.
        val requestNativeContentFromWeb = ::requestNativeContentFromPlugin
        val applicationContext = context.applicationContext
        val downloadCallback = WebDownloadCallback(this)
        // The handler order here is the order passed to the web composite. Bridge handlers from
        // the sa package are grouped in their own nested composite.
        val webHandlers = listOf<qa.ContentHandler>(
            app.urlscheme.DownloadBridgeHandler(webDownloader::startDownload),
            app.urlscheme.PluginBridgeHandler(scope, webMonitor::getActivity, requestNativeContentFromWeb),
            app.urlscheme.ContentStackBridgeHandler(contentStack, stackEvents),
            qa.CompositeContentHandler(
                listOf<qa.ContentHandler>(
                    sa.BasicBridgeHandler(),
                    sa.CallbackBridgeHandler(bridgeCallback),
                    sa.StaticBridgeHandler(),
                    sa.PageStateBridgeHandler(scope, pageStateChanges),
                    sa.LocationBridgeHandler(scope, location, bridgeGetActivity)
                )
            ),
            app.urlscheme.WebActivityHandler(scope, downloadCallback, webMonitor::getActivity),
            app.urlscheme.DefaultWebHandler(),
            app.urlscheme.ApplicationWebHandler(applicationContext)
        )
        val webPipeline = qa.CompositeContentHandler(webHandlers)

        val pipeline = qa.CompositeContentHandler(listOf<qa.ContentHandler>(nativePipeline, webPipeline))
        return app.content.ContentStackPipeline(pipeline, stackEvents)
    }

    fun redirectToLogin(kgoUrl: jb.KgoUrl) {
        // A null URL becomes an empty RequestUrl rather than stopping the request. The request is
        // tagged with the MENU source and inserted at the pipeline's current index.
        val source = app.content.WebContentRequest.Source.MENU
        val url = kgoUrl.url
        val requestUrl = ba.RequestUrl(url ?: "")
        val request = app.content.WebContentRequest(kgoUrl, requestUrl, source = source)
        contentPipeline.addContentRequestToPipelineAtCurrentIndex(request)
    }

    suspend fun requestNativeContentFromPlugin(request: app.content.WebContentRequest) {
        // The request URL's payload is wrapped into a plugin request event. emit suspends until
        // all current collectors have taken it, and with none it is dropped.
        pluginRequests.emit(tb.PluginRequestEvent(f.PluginRequest(request.requestUrl.payload())))
    }

    private suspend fun signOutAppLock(keys: List<String>) {
        // A fresh state and result map are created on every call and are not returned.
        // coroutineScope waits for the SignOutTask and all its children before this function
        // returns.
        val signOutState = mb.SignOutState()
        val results = LinkedHashMap<String, String>()
        coroutineScope(mb.SignOutTask(keys, signOutState, results, null))
    }

    private fun loadAppContentAfterSignOut() {
        // Only these cached responses are removed. Other responseCache entries are kept.
        responseCache.remove(
            "generalApiResponseKey", "helloResponseJson", "menusResponseJson",
            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
            "locateSiteResponseJson"
        )
        val repository = apiRepository
        // Clearing the session comes before setting reloadRequired, so observers of reloadRequired
        // see a null session.
        repository.session.value = null
        repository.reloadRequired.value = true
    }

    override fun initializeAppLock() {
        // Each call builds a new controller and a new lifecycle observer, and neither is stored.
        // The two sign-out steps are passed as function references.
        applock.AppLockController(
            context,
            coroutineScope,
            appLockStore,
            activityLifecycleMonitor,
            credentialStore,
            ::signOutAppLock,
            ::loadAppContentAfterSignOut
        )
        applock.AppLockLifecycleObserver(activityLifecycleMonitor, appLockStore)
    }

    override fun backHandler(): app.content.BackHandler {
        return compositeBackHandler
    }

    override fun visibilityState(): MutableStateFlow<Boolean> {
        return visibilityFlag
    }

    override fun initializeSessionConfig() {
        val preferencesProvider = fa.AppPreferences::getGlobalPreferences
        // The lambda defers reading appLockStore, so the lazy store is only built when
        // SessionConfig calls the provider.
        val appLockStoreProvider = { appLockStore }
        val scope = coroutineScope
        // Writes process-wide SessionConfig state. A second call simply overwrites the values from
        // the first.
        mb.SessionConfig.initialized = true
        mb.SessionConfig.scope = scope
        mb.SessionConfig.preferencesProvider = preferencesProvider
        mb.SessionConfig.appLockStoreProvider = appLockStoreProvider
    }

    /**
     * Both content presenters get this same instance.
     */
    override fun contentViewState(): na.ContentViewState {
        return viewState
    }

    override fun tabController(): app.content.TabController {
        return tabSelectionController
    }

    override fun pluginManager(): tb.PluginManager {
        return plugins
    }

    override fun mainController(): app.content.MainController {
        return mainScreenController
    }

    override fun networkStatusController(): app.content.NetworkStatusController {
        return networkStatusNotifier
    }

    /**
     * Called from the tracker binding's client factory, which may run after construction.
     */
    override fun trackerConfiguration(): lb.TrackerConfiguration {
        return trackerConfig
    }

    override fun navigationState(): app.navigation.viewmodel.NavigationState {
        return navigation
    }

    /**
     * This is the same unbounded, non-replaying flow given to the location resolver, the
     * navigation controller, the external login presenter and the main controller.
     */
    override fun uiEvents(): MutableSharedFlow<Any> {
        return uiEventFlow
    }
}
