/*
 * Converts a stream of nullable counts into badge states, emitting one state per upstream value.
 */
package dependencies

import app.bottomnav.BadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class SpecialStateFlow(
    private val upstream: Flow<Int?>
) : Flow<BadgeState> {
    override suspend fun collect(collector: FlowCollector<BadgeState>) {
        upstream
            .map {
                when (it) {
                    // Null and zero both collapse to the empty badge, so 0 gives Empty and 3 gives
                    // Count(3). Any other value, including a negative one, becomes a Count.
                    null, 0 -> {
                        BadgeState.Empty.INSTANCE
                    }
                    else -> {
                        BadgeState.Count(
                            it
                        )
                    }
                }
            }
            .collect(collector)
    }
}
