/*
 * Forwards an untyped third argument to onEventPosted after casting it to a nullable map, so null
 * passes through and a non-map value throws ClassCastException.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand14(private val receiver: GolfEventSink) :
    (String, String, Any?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: Any?) {
        @Suppress("UNCHECKED_CAST")
        receiver.onEventPosted(p1, p2, p3 as Map<String, Any?>?)
    }
}
