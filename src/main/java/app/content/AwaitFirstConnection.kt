/*
 * Supplies the suspend block of a liveData builder: a one-time wait on the network status, then a
 * boolean LiveData that mirrors it.
 */
package app.content

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData
import app.connectivity.ConnectivityStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

/**
 * The block of [ConnectivityMessageViewModel.offlineStatus]: emits nothing until the first known
 * status, then true while connected and false while not.
 */
class AwaitFirstConnection(
    private val viewModel: ConnectivityMessageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (LiveDataScope<Boolean>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        // Suspends until a status passes the predicate; nothing reaches the LiveData before that.
        viewModel.networkStatus.first(
            ConnectivityAwaitFirstConnection(2, null) as suspend (ConnectivityStatus) -> Boolean
        )
        // From here on the LiveData follows every status; Unknown and Disconnected both map to
        // false.
        scope.emitSource(viewModel.networkStatus.map { it is ConnectivityStatus.Connected }.asLiveData())
    }
}
