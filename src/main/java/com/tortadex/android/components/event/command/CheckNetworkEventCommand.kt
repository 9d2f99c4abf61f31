/*
 * Checks whether an active network exists and reports the result through onEventPosted, always
 * with "CheckNetworkEvent" as the first argument and null as the last. With no network it posts
 * the event's eventWithNoNetwork value (or "NETWORK_LOST") and calls
 * notifyNetworkLostAtSomePoint(true). Otherwise it posts eventWithNetwork (or "NETWORK_READY").
 */
package com.tortadex.android.components.event.command

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.content.ContextCompat
import com.tortadex.delta_components.model.event.step.CheckNetworkEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class CheckNetworkEventCommand(
    private val application: Application,
    private val onEventPosted:(String, String ,Any?) ->Unit,
    private val notifyNetworkLostAtSomePoint:(Boolean) ->Unit
) : StepEventCommand {

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        val event = stepEvent as CheckNetworkEvent

        try {
            // Throws if the system service is unavailable; the catch below handles it.
            val connectivityManager =
                ContextCompat.getSystemService(application, ConnectivityManager::class.java)!!
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetwork == null) {
                onEventPosted("CheckNetworkEvent", event.eventWithNoNetwork ?: "NETWORK_LOST", null)
                // Called only with true. A connected result never resets it.
                notifyNetworkLostAtSomePoint.invoke(true)
            } else {
                onEventPosted("CheckNetworkEvent", event.eventWithNetwork ?: "NETWORK_READY", null)
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast or a missing service, is logged here and no
            // event is posted.
            com.quanerex.android.commons.logging.Log2.e("FlowScreen")
        }
    }
}
