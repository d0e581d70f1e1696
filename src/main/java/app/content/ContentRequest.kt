package app.content

import ui.ScreenHeader
import url.KgoUrl

/**
 * A request to show the content of a link in a tab.
 */
data class ContentRequest(val url: KgoUrl, val params: ScreenHeader)
