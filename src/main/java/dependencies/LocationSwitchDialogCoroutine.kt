/*
 * Publishes the given location switch request by emitting it into the dependencies' location
 * switch dialog state.
 */
package dependencies

import model.LocationSwitchRequest

class LocationSwitchDialogCoroutine(
    private val dependencies: EntryPointDependenciesImpl,
    private val handler: LocationSwitchRequest
) {

    suspend operator fun invoke() {
        dependencies.locationSwitchDialogState
            .emit(handler)
    }
}
