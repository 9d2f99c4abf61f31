/*
 * Wraps the event sink's clearState as a parameterless function that calls it each time.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand9(private val receiver: GolfEventSink) :
    () -> Unit {
    override fun invoke() {
        receiver.clearState()
    }
}
