package app.bottomnav

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The badges of all tabs, in tab order, on each change of any. */
class BadgeCombiner(flows: Array<Flow<BadgeState>>) : Flow<List<BadgeState>> by combine(flows.toList(), { it.toList() })
