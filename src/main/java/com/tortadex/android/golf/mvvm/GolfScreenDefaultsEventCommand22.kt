/*
 * Wraps the sink's notifyNetworkLostAtSomePoint as a function value that passes its Boolean
 * argument straight through.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand22(private val receiver: GolfEventSink) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.notifyNetworkLostAtSomePoint(p1)
    }
}
