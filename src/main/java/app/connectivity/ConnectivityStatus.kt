/*
 * Turns ConnectivityManager callbacks into a cold flow of Connected and Disconnected states. Each
 * collection registers its own callback and unregisters it when the collector cancels.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The device's connection to a network; Unknown until the first report.
 */
sealed class ConnectivityStatus {
    /**
     * connectivityStatusFlow never sends this; it sends only Connected or Disconnected.
     */
    object Unknown : ConnectivityStatus()
    object Connected : ConnectivityStatus()
    object Disconnected : ConnectivityStatus()
}

/**
 * The default network's status: the current one first, then each change.
 */
fun connectivityStatusFlow(context: Context): Flow<ConnectivityStatus> = callbackFlow {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(ConnectivityStatus.Connected)
        }

        override fun onLost(network: Network) {
            trySend(ConnectivityStatus.Disconnected)
        }
    }
    // The current state is sent before registering, so collectors get a value even if no callback
    // fires. When a default network exists, onAvailable may then send Connected a second time.
    @Suppress("DEPRECATION")
    trySend(if (manager.activeNetworkInfo?.isConnected == true) ConnectivityStatus.Connected else ConnectivityStatus.Disconnected)
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}
