/*
 * A StateFlow holder: collectors get the current site URL first, then each new one.
 */
package site

import kotlinx.coroutines.flow.MutableStateFlow
import url.KgoUrl

/** The site request made last while the app runs (null before the first). */
class SiteRequestRepository {
    val flow = MutableStateFlow<KgoUrl?>(null)
}
