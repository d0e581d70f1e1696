/*
 * Watches the initializer's source flow and applies each payload to the content screen, one
 * payload at a time. A null payload shows a splash view. A non-null payload first switches the
 * screen to tabbed content, toolbar, bottom navigation and menu on the main thread. It then stores
 * the last app URL, page data and home URL, and builds tab configurations. KgoUrlCreator must
 * already be initialized, or the exception thrown here ends collection and leaves run.
 */
package app.content

import android.text.TextUtils
import model.ContentPayload
import model.SingleTab
import model.TabList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import prefs.AppPreferences
import state.AppState
import app.toolbar.ModuleToolbarViewModel
import links.KgoUrlCreator
import url.KgoUrl

/**
 * Collects the payload flow of the initializer and applies each payload to the content screen.
 */
class ContentInitializeJob(
    private val initializer: ContentInitializer,
    private val toolbarViewModel: ModuleToolbarViewModel
) {

    /**
     * Suspends until the source flow completes. Payloads are handled strictly in order, and any
     * exception thrown from emit propagates out of this call.
     */
    suspend fun run(): Unit {
        val collector = ContentFlowCollector(initializer, toolbarViewModel)
        val flow = initializer.apiSequencer.sourceFlow
        flow.collect(collector)

    }

    class ContentFlowCollector(
        private val initializer: ContentInitializer,
        private val toolbarViewModel: ModuleToolbarViewModel
    ) : FlowCollector<ContentPayload?> {

        /**
         * The screen view models are swapped before the preferences and AppState updates, so the
         * UI can show tabbed content while tabs are still being loaded.
         */
        override suspend fun emit(payload: ContentPayload?) {
            if (payload == null) {
                withContext(Dispatchers.Main) {
                    initializer.screenViewModel.content.value = SplashViewModel()
                }
            } else {
                withContext(Dispatchers.Main) {
                    initializer.screenViewModel.content.value =
                        initializer.tabbedContentViewModel
                    initializer.screenViewModel.toolbar.value = toolbarViewModel
                    initializer.screenViewModel.bottomNavigation.value =
                        initializer.contentTabBottomNavigationViewModel
                    initializer.screenViewModel.menu.value = initializer.navigationMenuViewModel
                }
                val lastAppUrl = payload.lastAppUrl
                // Only a non-empty value replaces the stored one. Null or "" keeps whatever was
                // saved before.
                if (lastAppUrl != null && !lastAppUrl.isEmpty()) {
                    AppPreferences.lastAppUrl = lastAppUrl
                    // Persists the in-memory value just assigned, so the preference and the field
                    // stay equal.
                    AppPreferences.putString("LastAppUrl", AppPreferences.lastAppUrl)
                }
                AppState.setPageData(payload.pageData)
                val homeUrl = payload.homeUrl
                // TextUtils.isEmpty treats both null and "" as empty, and either clears
                // AppState.homeUrl.
                if (!TextUtils.isEmpty(homeUrl)) {
                    val getAppUrl = KgoUrlCreator.getAppUrl
                    val getBaseUrl = KgoUrlCreator.getBaseUrl
                    if (getAppUrl == null || getBaseUrl == null) {
                        throw Exception(
                            "KgoUrlCreator.init() must be called before calling create()"
                        )
                    }
                    // Always true after the isEmpty check. It gives Kotlin a smart cast, because
                    // isEmpty declares no nullness contract. getApplicationId!! still throws if
                    // the application id was never set.
                    if (homeUrl != null) {
                        AppState.homeUrl = KgoUrl(
                            homeUrl,
                            getAppUrl,
                            getBaseUrl,
                            KgoUrlCreator.getApplicationId!!
                        ).build()
                    }
                } else {
                    AppState.homeUrl = null
                }
                val tabConfig = payload.tabConfig
                // Tabs come from the payload's tab source when there is no tab config, or when it
                // is disabled or dismissed. Otherwise they come from the config's tab URL.
                if (tabConfig == null || !tabConfig.enabled || tabConfig.dismissed) {
                    val tabSource = payload.tabSource
                    val configurations =
                        when (tabSource) {
                            is TabList -> {
                                // Items missing an id, title, root URL or icon name are dropped.
                                // For example, three items where one lacks an icon yield two
                                // configurations.
                                tabSource.items.mapNotNull { tabResult ->
                                    var kgoUrl = kgoUrlOf(tabResult.rootUrl)
                                    if (tabResult.tabId != null &&
                                        tabResult.tabTitle != null &&
                                        kgoUrl != null &&
                                        tabResult.iconName != null
                                    ) {
                                        return@mapNotNull ContentTabConfiguration(
                                            tabResult.tabId,
                                            tabResult.tabTitle,
                                            kgoUrl,
                                            tabResult.iconName
                                        );
                                    }
                                    null
                                }
                            }
                            is SingleTab -> {
                                // One tab built from the home URL with empty id, title and icon. A
                                // null home URL produces an empty list.
                                listOfNotNull(
                                    kgoUrlOf(homeUrl)?.let { kgoUrl ->
                                        ContentTabConfiguration(
                                            "",
                                            "",
                                            kgoUrl,
                                            ""
                                        )
                                    }
                                )
                            }
                        }

                    // Runs inline, so the next payload is not handled until loadTabs returns.
                    initializer.loadTabs(configurations)
                } else {
                    // Launched in the initializer's scope, so emit returns at once. Tabs from this
                    // branch may finish loading after later payloads have been processed.
                    initializer.coroutineScope.launch {
                        val urls = ContentInitializer.createUrls(payload.tabConfig?.tabUrl)
                        initializer.loadTabs(urls)
                    }
                }
            }
        }

        /**
         * This throws whenever KgoUrlCreator is not initialized, even for a null url, because
         * configuration is checked first.
         */
        private fun kgoUrlOf(url: String?): KgoUrl? {
            // Unlike the home URL path, the KgoUrl returned here is not built.
            val getAppUrl = KgoUrlCreator.getAppUrl
            val getBaseUrl = KgoUrlCreator.getBaseUrl
            if (getAppUrl != null && getBaseUrl != null) {
                if (url == null) {
                    return null
                } else {
                    return KgoUrl(url, getAppUrl, getBaseUrl, KgoUrlCreator.getApplicationId!!)
                }
            } else {
                throw Exception(
                    "KgoUrlCreator.init() must be called before calling create()"
                )
            }
        }
    }
}
