/*
 * Turns the sink's onCloseScreenEvent into a no-argument function, invoking it on each call.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand6(private val receiver: GolfEventSink) :
    () -> Unit {
    override fun invoke() {
        receiver.onCloseScreenEvent()
    }
}
