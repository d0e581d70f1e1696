/*
 * Data holders with no logic. Because TabSource is sealed, a when over it needs only TabList and
 * SingleTab.
 */
package model

import com.fasterxml.jackson.databind.JsonNode

/**
 * What the site server says the app shows: its home and last app URL, its page data and its tabs.
 */
class ContentPayload(
    val lastAppUrl: String?,
    val homeUrl: String?,
    val pageData: JsonNode?,
    val tabConfig: TabConfig?,
    val tabSource: TabSource
)

/** A tab configuration that replaces the tab source with the tabs of one URL while enabled. */
class TabConfig(val enabled: Boolean, val dismissed: Boolean, val tabUrl: String?)

/** Where the tabs come from: a list of tabs, or the home URL alone. */
sealed class TabSource

class TabList(val items: List<TabResult>) : TabSource()

/**
 * A singleton that carries no data; every SingleTab reference is the same object.
 */
object SingleTab : TabSource()

/** One tab as the site describes it; any field may be missing. */
class TabResult(val tabId: String?, val tabTitle: String?, val rootUrl: String?, val iconName: String?)
