/*
 * Adapts the sink's onEventPosted to a function whose first string may be null, forwarding all
 * three arguments unchanged.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand15(private val receiver: GolfEventSink) :
    (String?, String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String?, p2: String, p3: Map<String, Any?>?) {
        receiver.onEventPosted(p1, p2, p3)
    }
}
