/*
 * Turns system connectivity callbacks into "NETWORK_READY" and "NETWORK_LOST" events on the host's
 * view model, casting the untyped host to an activity or fragment according to kind. onAvailable
 * posts the ready event for any network. onLost asks the ConnectivityManager for the active
 * network that remains. It posts the lost event and sets networkLost only when no active network
 * remains, the lost network is the active one, or the active one lacks validated capability.
 */
package com.tortadex.android.golf.mvvm

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports network changes to the host's view model.
 * [kind] 0 means [host] is a [GolfActivity], any other value means it is a [GolfFragment].
 */
class GolfNetworkCallback(val host: Any, val kind: Int) :
    ConnectivityManager.NetworkCallback() {

    /**
     * Any network becoming available posts the ready event, whether or not it is validated; a kind
     * that does not match host's real type makes the cast throw.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                val activity = host as GolfActivity<*>
                val VM = activity.viewModel
                VM.postEvent("NetworkCallback", "NETWORK_READY")
            }

            else -> {
                super.onAvailable(network)
                val fragment = host as GolfFragment<*>
                val VM = fragment.viewModel
                VM.postEvent("NetworkCallback", "NETWORK_READY")
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                val connectivityManager =
                    (host as GolfActivity<*>).getSystemService(ConnectivityManager::class.java)

                val activeNetwork = connectivityManager?.activeNetwork
                if (activeNetwork == null) {
                    // host needs no cast here because the cast above smart-casts the val property.
                    host.viewModel.postEvent("NetworkCallback", "NETWORK_LOST")

                    // networkLost is set only on the lost paths; nothing in this class clears it.
                    host.viewModel.networkLost = true
                } else {
                    val networkCapabilities =
                        connectivityManager?.getNetworkCapabilities(activeNetwork)
                    // When capabilities come back null, the loss is ignored and nothing is posted.
                    if (networkCapabilities != null) {
                        val activity = host
                        // Lost if the lost network is the active one or the active one is not validated
                        if (activeNetwork == network ||
                            !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ) {
                            val VM = activity.viewModel
                            VM.postEvent("NetworkCallback", "NETWORK_LOST")

                            activity.viewModel.networkLost = true
                        }
                    }
                }
            }

            else -> {
                super.onLost(network)
                // A detached fragment has a null context, so connectivityManager and activeNetwork
                // become null and the loss is always reported.
                val connectivityManager =
                    (host as GolfFragment<*>).context?.getSystemService(
                        ConnectivityManager::class.java
                    )

                val activeNetwork = connectivityManager?.activeNetwork
                if (activeNetwork == null) {
                    host.viewModel.postEvent("NetworkCallback", "NETWORK_LOST")

                    host.viewModel.networkLost = true
                } else {
                    val networkCapabilities =
                        connectivityManager?.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        val fragment = host
                        // Lost if the lost network is the active one or the active one is not validated
                        if (activeNetwork == network ||
                            !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ) {
                            fragment.viewModel.postEvent("NetworkCallback", "NETWORK_LOST")

                            fragment.viewModel.networkLost = true
                        }
                    }
                }
            }
        }
    }
}
