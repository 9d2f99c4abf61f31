/*
 * Turns onEventPosted into a three-argument function whose nullable first string, second string
 * and optional map reach the sink untouched.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand18(private val receiver: GolfEventSink) :
    (String?, String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String?, p2: String, p3: Map<String, Any?>?) {
        receiver.onEventPosted(p1, p2, p3)
    }
}
