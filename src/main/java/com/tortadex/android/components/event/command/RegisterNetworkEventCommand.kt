/*
 * Registers the supplied NetworkCallback for internet-capable networks over Wi-Fi or cellular. If
 * there is no active network at that moment, NETWORK_LOST is posted immediately through
 * onEventPosted. Every failure is logged with Log2 rather than thrown, so running this step never
 * throws from network setup.
 */
package com.tortadex.android.components.event.command

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.tortadex.delta_components.model.event.step.RegisterNetworkEvents
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.commons.logging.Log2

class RegisterNetworkEventCommand(
    private val application: Application,
    private val networkCallback: ConnectivityManager.NetworkCallback,
    private val onEventPosted: (String?, String, Map<String, Any?>?) -> Unit
) : StepEventCommand {

    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as RegisterNetworkEvents) {
            try {
                // Transport types in one request are alternatives: a network matches if it uses
                // either Wi-Fi or cellular and has internet capability.
                val request: NetworkRequest = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()
                // If the service lookup returns null, the cast throws, and the outer catch logs
                // it.
                val connectivityManager = ContextCompat
                    .getSystemService(application, ConnectivityManager::class.java) as ConnectivityManager

                try {
                    connectivityManager.registerNetworkCallback(request, networkCallback)
                } catch (e: IllegalArgumentException) {
                    // The callback is already registered; it stays registered, so the check below still runs.
                    Log2.e("FlowScreen: $e")
                }

                // A null activeNetwork means there is no default network right now, so the flow
                // hears NETWORK_LOST at once instead of waiting for a callback.
                if (connectivityManager.activeNetwork == null) {
                    onEventPosted("NetworkCallback", "NETWORK_LOST", eventData)
                }
            } catch (e: Exception) {
                // This catches any other failure, such as a missing ConnectivityManager or a
                // rejected request, and only logs it.
                Log2.e("FlowScreen: $e")
            }
        }
    }
}
