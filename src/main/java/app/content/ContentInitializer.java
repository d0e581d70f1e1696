/*
 * Connects the content screen to site data. The constructor stores its collaborators and builds
 * the toolbar badge flow, initialize starts the long-running collectors in coroutineScope, and
 * loadTabs turns tab configurations into content pipelines and bottom-navigation tabs. Login
 * events feed back in: HandleLoginEvent stores a URL in pendingUrl and calls apiSequencer.load,
 * and loadTabs then reads and clears that URL for the first tab. createUrls is a static helper
 * that builds a list of at most one tab from a URL string.
 */
package app.content;

import welbemex.tordelor.activity.ActivityResultData;
import api.ApiSequencer;
import biometrics.BiometricKeystoreFacade;
import app.bottomnav.BadgeState;
import app.bottomnav.BottomNavigationViewModel;
import app.bottomnav.BottomTabConfiguration;
import app.bottomnav.TabViewModel;
import core.Logger;
import core.TabsState;
import dependencies.ContentTitleFlow;
import dependencies.TabsProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import links.KgoUrlCreator;
import login.LoginTokenHandler;
import app.navigation.viewmodel.ContainerViewModel;
import app.navigation.viewmodel.NavigationMenuViewModel;
import app.navigation.viewmodel.ScreenViewModel;
import app.toolbar.ModuleToolbarViewModel;
import app.toolbar.ToolbarItem;
import pipeline.ContentPipeline;
import pipeline.PipelineFactory;
import pipeline.RootContent;
import pipeline.StackChangeHandler;
import pipeline.StackChanges;
import presenter.ContentPresenter;
import app.handler.ContentRequestHandler;
import site.SiteRequestRepository;
import stack.ContentStack;
import theme.SiteTheme;
import url.KgoUrl;
import usermenu.UserMenuPresenter;

public final class ContentInitializer {
    /**
     * When non-null, this job is cancelled by HandleLoginEvent on every login event, before the
     * token is updated.
     */
    public Job activeJob;
    public final Flow<ActivityResultData> activityResult;
    public final ApiSequencer apiSequencer;
    public final BiometricKeystoreFacade biometricKeystoreFacade;
    public final ContentPipelineController pipelineController;
    public final Multi multi;
    public final CoroutineScope coroutineScope;
    public final BottomNavigationViewModel bottomNavigationViewModel;
    public final TabViewModel contentTabBottomNavigationViewModel;
    /**
     * Guards initialize so its body runs at most once per instance, even when several threads call
     * it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final ContentPresenter loginContentPresenter;
    public final LoginTokenHandler loginTokenHandler;
    public final ContentPresenter modalContentPresenter;
    public final NavigationMenuViewModel navigationMenuViewModel;
    /**
     * Written by HandleLoginEvent on LOGIN, then read and cleared at the start of loadTabs.
     */
    public KgoUrl pendingUrl;
    /**
     * Emits the messaging badge, or the empty badge, depending on the logged-in flag. It is built
     * once in the constructor and combined again in initialize for the user menu.
     */
    public final Flow toolbarUserMenuBadgeConfiguration;
    public final Function0<TabsState> tabsProvider;
    public final ContainerViewModel tabbedContentViewModel;
    public final SiteRequestRepository siteRequestRepository;
    public final Flow<String> contentTitle;
    public final Flow<SiteTheme> siteTheme;
    public final Logger logger;
    public final UserMenuPresenter userMenuPresenter;
    public final Flow<BadgeState> messagingBadge;
    public final ScreenViewModel screenViewModel;

    /**
     * All collaborators are stored as given; no work starts until initialize is called.
     */
    public ContentInitializer(CoroutineScope coroutineScope,
                              ApiSequencer apiSequencer,
                              Multi multi,
                              ContentPipelineController pipelineController,
                              MutableSharedFlow<ActivityResultData> activityResult,
                              ContentPresenter modalContentPresenter,
                              ContentPresenter loginContentPresenter,
                              ContentTitleFlow contentTitle,
                              LoginTokenHandler loginTokenHandler,
                              SiteRequestRepository siteRequestRepository,
                              Flow siteTheme,
                              UserMenuPresenter userMenuPresenter,
                              ScreenViewModel screenViewModel,
                              ContainerViewModel tabbedContentViewModel,
                              BottomNavigationViewModel bottomNavigationViewModel,
                              TabViewModel contentTabBottomNavigationViewModel,
                              NavigationMenuViewModel navigationMenuViewModel,
                              Logger logger,
                              Flow messagingBadge,
                              BiometricKeystoreFacade biometricKeystoreFacade,
                              TabsProvider tabsProvider) {
        // contentTitle, messagingBadge and tabsProvider are stored without a null check, unlike
        // the other parameters.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(apiSequencer, "apiSequencer");
        Intrinsics.checkNotNullParameter(multi, "multi");
        Intrinsics.checkNotNullParameter(pipelineController, "pipelineController");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        Intrinsics.checkNotNullParameter(modalContentPresenter, "modalContentPresenter");
        Intrinsics.checkNotNullParameter(loginContentPresenter, "loginContentPresenter");
        Intrinsics.checkNotNullParameter(loginTokenHandler, "loginTokenHandler");
        Intrinsics.checkNotNullParameter(siteRequestRepository, "siteRequestRepository");
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(screenViewModel, "screenViewModel");
        Intrinsics.checkNotNullParameter(tabbedContentViewModel, "tabbedContentViewModel");
        Intrinsics.checkNotNullParameter(bottomNavigationViewModel, "bottomNavigationViewModel");
        Intrinsics.checkNotNullParameter(contentTabBottomNavigationViewModel, "contentTabBottomNavigationViewModel");
        Intrinsics.checkNotNullParameter(navigationMenuViewModel, "navigationMenuViewModel");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(biometricKeystoreFacade, "biometricKeystoreFacade");
        this.coroutineScope = coroutineScope;
        this.apiSequencer = apiSequencer;
        this.multi = multi;
        this.pipelineController = pipelineController;
        this.activityResult = activityResult;
        this.modalContentPresenter = modalContentPresenter;
        this.loginContentPresenter = loginContentPresenter;
        this.contentTitle = contentTitle;
        this.loginTokenHandler = loginTokenHandler;
        this.siteRequestRepository = siteRequestRepository;
        this.siteTheme = siteTheme;
        this.userMenuPresenter = userMenuPresenter;
        this.screenViewModel = screenViewModel;
        this.tabbedContentViewModel = tabbedContentViewModel;
        this.bottomNavigationViewModel = bottomNavigationViewModel;
        this.contentTabBottomNavigationViewModel = contentTabBottomNavigationViewModel;
        this.navigationMenuViewModel = navigationMenuViewModel;
        this.logger = logger;
        this.messagingBadge = messagingBadge;
        this.biometricKeystoreFacade = biometricKeystoreFacade;
        this.tabsProvider = tabsProvider;
        // combine emits only after both the logged-in flow and messagingBadge have emitted, then
        // again on every change to either. ToolbarBadgeConfigContinuation picks the empty badge
        // while the flag is true and the messaging badge otherwise.
        LoggedInFlow loggedIn = new LoggedInFlow(apiSequencer.loginState);
        ToolbarBadgeConfigContinuation badgeConfiguration = new ToolbarBadgeConfigContinuation(3, null);
        this.toolbarUserMenuBadgeConfiguration = FlowKt.combine(loggedIn, messagingBadge, badgeConfiguration);
    }

    /**
     * Starts the content once: applies each site payload to the screen (ContentInitializeJob),
     * keeps the bottom navigation on the active pipeline (ContentStatusNotifier), dismisses the
     * modal dialog on each site request (initializeContentFlow), handles the login events
     * (InitializeContinuation), puts the user menu into the toolbar (UserMenuItemFactory), and
     * loads the site.
     */
    public final void initialize() {
        // compareAndSet succeeds only for the first caller. Every later call, from any thread,
        // returns here without launching anything a second time.
        if (!this.initialized.compareAndSet(false, true)) {
            return;
        }
        ContentInitializeJob job = new ContentInitializeJob(this, this.pipelineController.getToolbarViewModelProvider().invoke());
        // Started undispatched, so the splash shows before the site loads.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (scope, continuation) -> job.run(continuation));
        // Null states from multi are dropped, so ContentStatusNotifier only ever receives a real
        // state.
        FlowKt.launchIn(FlowKt.onEach(FlowKt.filterNotNull(this.multi.getState()), new ContentStatusNotifier(this, null)), this.coroutineScope);
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> InitializeContentFlowKt.initializeContentFlow(this, continuation));
        // Each login event is handed to InitializeContinuation, which runs HandleLoginEvent
        // through LoginEvents.handle.
        FlowKt.launchIn(FlowKt.onEach(this.apiSequencer.loginEvents, new InitializeContinuation(this, null)), this.coroutineScope);
        // This toolbar instance is captured by both collectors below, so they keep writing to it
        // even if the provider later returns another one.
        ModuleToolbarViewModel toolbar = this.pipelineController.getToolbarViewModelProvider().invoke();
        // A new toolbar item is built whenever the user-menu response, the user-menu state or the
        // badge configuration changes, but only once all three have emitted at least once.
        Flow<ToolbarItem> userMenuItems = FlowKt.combine(this.apiSequencer.userMenuResponses, this.apiSequencer.userMenuState, this.toolbarUserMenuBadgeConfiguration, new UserMenuItemFactory(this, null));
        FlowKt.launchIn(FlowKt.onEach(userMenuItems, (item, continuation) -> {
            // The menu is replaced with a one-item list each time, so earlier items are dropped
            // rather than accumulated.
            toolbar.menuItems.setValue(java.util.Collections.singletonList(item));
            return Unit.INSTANCE;
        }), this.coroutineScope);
        // each tab change shows the title of the tab now active
        FlowKt.launchIn(FlowKt.onEach(FlowKt.filterNotNull(this.contentTitle), (title, continuation) -> {
            toolbar.title.setValue(title);
            return Unit.INSTANCE;
        }), this.coroutineScope);
        // Called last, after every collector above has been launched in coroutineScope.
        this.apiSequencer.load();
    }

    /**
     * Wraps an optional URL as a single tab configuration, passing empty strings for the other
     * three constructor arguments. A null url returns an empty list. It throws if KgoUrlCreator's
     * app URL or base URL getter is unset; the application-id getter is checked only when url is
     * non-null.
     */
    public static List<ContentTabConfiguration> createUrls(String url) {
        try {
            Function0 getAppUrl = KgoUrlCreator.getAppUrl;
            if (getAppUrl != null) {
                Function0 getBaseUrl = KgoUrlCreator.getBaseUrl;
                if (getBaseUrl != null) {
                    List kgoUrls = null;
                    KgoUrl kgoUrl;
                    if (url == null) {
                        kgoUrl = null;
                    } else {
                        Function0 getApplicationId = KgoUrlCreator.getApplicationId;
                        if (getApplicationId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getApplicationId");
                            throw null;
                        }
                        kgoUrl = new KgoUrl(url, getAppUrl, getBaseUrl, getApplicationId);
                    }
                    if (kgoUrl != null) {
                        kgoUrls = CollectionsKt.listOf(new ContentTabConfiguration("", "", kgoUrl, ""));
                    }
                    // url being null is the only way kgoUrls stays null here, and it yields the
                    // shared empty list.
                    return kgoUrls == null ? EmptyList.INSTANCE : kgoUrls;
                }
            }
            // Reached only when getAppUrl or getBaseUrl is null.
            throw new Exception("KgoUrlCreator.init() must be called before calling create()");
        } catch (Throwable throwable) {
            // The exception above and any failure from KgoUrl are rethrown unchanged, without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds one pipeline per selected tab, hands them to multi.scope, then sets up bottom
     * navigation for those tabs on the main dispatcher. Suspends until that setup returns.
     */
    public final Object loadTabs(List<ContentTabConfiguration> tabs, Continuation<? super Unit> continuation) {
        // pendingUrl is read and cleared before any other work, so it is used by at most one
        // loadTabs call, even if a later step throws.
        KgoUrl pendingUrl = this.pendingUrl;
        this.pendingUrl = null;
        Iterable<ContentTabConfiguration> tabConfigurations = tabs;
        // Initial capacity is the size of tabs, or 10 when the iterable is not a Collection.
        ArrayList<Config> configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tabConfigurations, 10));
        int index = 0;
        for (ContentTabConfiguration tab : tabConfigurations) {
            int nextIndex = index + 1;
            // The index only goes negative after an int overflow, which would take more than
            // Integer.MAX_VALUE tabs.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Only the first tab receives the pending URL.
            KgoUrl additionalUrl = pendingUrl != null && index == 0 ? pendingUrl : null;
            configs.add(new Config(tab.rootUrl, additionalUrl));
            index = nextIndex;
        }

        Multi multi = this.multi;
        // Only the first multi.tabLimit configs get a pipeline. For example, 7 tabs with a
        // tabLimit of 5 give pipelines for tabs 0 to 4.
        Iterable<Config> selectedConfigs = CollectionsKt.take(configs, multi.tabLimit);
        ArrayList<ContentPipeline> pipelines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedConfigs, 10));
        for (Config config : selectedConfigs) {
            KgoUrl rootKgoUrl = config.rootKgoUrl;
            KgoUrl additionalKgoUrl = config.additionalKgoUrl;
            PipelineFactory factory = multi.pipelineFactory;
            Intrinsics.checkNotNullParameter(rootKgoUrl, "rootKgoUrl");
            // Each tab gets its own content stack and request handlers, so no two pipelines share
            // a stack.
            ContentStack contentStack = factory.stackFactory.invoke(Boolean.FALSE);
            ContentRequestHandlerAndJavaScriptPostInterceptHelper handlers = factory.requestHandlerFactory.invoke(contentStack);
            ContentRequestHandler contentRequestHandler = handlers.contentRequestHandler;
            NavigationRequestHandler javaScriptPostInterceptHelper = handlers.javaScriptPostInterceptHelper;
            RootContent rootContent = PipelineFactory.createRoot(contentRequestHandler, rootKgoUrl);
            StackChanges stackChanges = new StackChanges(contentStack.stackState);
            StackChangeHandler stackChangeHandler = new StackChangeHandler(factory, rootContent, factory.stackListener, null);
            // Stack changes for this tab are collected in factory.scope and passed to a
            // StackChangeHandler that holds this tab's root content.
            FlowKt.launchIn(FlowKt.onEach(stackChanges, stackChangeHandler), factory.scope);
            pipelines.add(new ContentPipeline(rootKgoUrl, rootContent, contentStack, javaScriptPostInterceptHelper, additionalKgoUrl));
        }
        SetPipelinesTask setPipelinesTask = new SetPipelinesTask(multi, pipelines, 0, null);
        // The pipelines are handed over in a separate coroutine on multi.scope, and loadTabs does
        // not wait for it before building bottom tabs.
        BuildersKt.launch(multi.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setPipelinesTask);

        // Bottom tabs come from the tab configurations that got a pipeline.
        ArrayList<BottomTabConfiguration> bottomTabs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tabConfigurations, 10));
        // Uses the same take(tabLimit) as the pipeline list, so bottom tab i and pipeline i come
        // from the same configuration.
        for (ContentTabConfiguration tab : CollectionsKt.take(tabConfigurations, multi.tabLimit)) {
            BottomTabConfiguration bottomTab;
            // Only a tab whose tabId is exactly "messaging" gets the shared messagingBadge flow;
            // every other tab gets a one-value flow holding the empty badge.
            if (Intrinsics.areEqual(tab.tabId, "messaging")) {
                bottomTab = new BottomTabConfiguration(tab, this.messagingBadge);
            } else {
                BadgeState.Empty empty = BadgeState.Empty.INSTANCE;
                Flow emptyBadge = FlowKt.flowOf(empty);
                bottomTab = new BottomTabConfiguration(tab, emptyBadge);
            }
            bottomTabs.add(bottomTab);
        }
        // withContext runs the bottom-navigation setup on the main dispatcher. If it suspends,
        // COROUTINE_SUSPENDED is passed up to the caller; otherwise the result is replaced by
        // Unit.
        Object result = BuildersKt.withContext(Dispatchers.getMain(), new ConfigureBottomNavigationSuspend(this, bottomTabs, null), continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable is thrown as
        // is.
        throw (T) thrown;
    }
}
