/*
 * Holds the site's page data and home URL in memory; page data is written only through
 * setPageData.
 */
package state

import com.fasterxml.jackson.databind.JsonNode

/**
 * What the app knows of the site now: its page data and home URL.
 */
object AppState {
    private var data: JsonNode? = null

    val pageData: JsonNode?
        get() = data

    @JvmStatic
    var homeUrl: String? = null

    @JvmStatic
    fun setPageData(pageData: JsonNode?) {
        data = pageData
    }
}
