/*
 * Describes one request to show a link's content; base is filled in when the request is routed.
 */
package app.content

import app.network.NetworkRequest
import ui.ScreenHeader
import url.KgoUrl
import url.KgoUrlState

/**
 * A request to show the content of a link in a tab: from the app, its menu or a web page
 * ([source]), with the HTTP request a page made for it when there is one.
 */
data class ContentRequest @JvmOverloads constructor(
    val url: KgoUrl,
    val params: ScreenHeader,
    @JvmField val source: Source = Source.APP,
    @JvmField val request: NetworkRequest? = null
) {
    /**
     * APP is the default; the runner's web view client marks requests started by a page's links as
     * WEB_VIEW.
     */
    enum class Source { APP, MENU, WEB_VIEW }

    /**
     * kgoUrl and base are declared outside the constructor, so equals, hashCode and copy ignore
     * them, and a copy starts with base null.
     */
    @JvmField
    val kgoUrl: KgoUrl = url

    /** What the tab showed when the request was made. */
    @JvmField
    var base: ContentBase? = null

    /** Where the request leads: its link, or what the link was rewritten to. */
    fun getTargetUrl(): KgoUrlState = url.state
}

/** Content a tab shows: the link of its item. */
fun interface ContentBase {
    fun getItem(): KgoUrl?
}
