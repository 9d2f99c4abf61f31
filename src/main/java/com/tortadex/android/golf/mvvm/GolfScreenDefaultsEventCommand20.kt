/*
 * Exposes notifyNetworkLostAtSomePoint as a Boolean-consuming function, forwarding the flag to the
 * event sink unchanged.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand20(private val receiver: GolfEventSink) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.notifyNetworkLostAtSomePoint(p1)
    }
}
