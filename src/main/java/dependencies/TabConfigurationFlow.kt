package dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.ContentPayload
import model.TabSource

/** The site's tab source, on each payload (null while there is none). */
class TabConfigurationFlow(payloads: Flow<ContentPayload?>) : Flow<TabSource?> by payloads.map({ it?.tabSource })
