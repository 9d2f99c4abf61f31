/*
 * Wraps checkNetworkLostAtSomePoint as a no-argument function and returns whatever Boolean the
 * event sink reports.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand23(private val receiver: GolfEventSink) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.checkNetworkLostAtSomePoint()
    }
}
