/*
 * Exposes the view model's postEvent as a three-argument function value, passing every argument
 * through in order.
 */
package com.tortadex.android.golf.mvvm

internal class GolfScreenDefaultsEventCommand12(private val receiver: GolfViewModel) :
    (String, String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: Map<String, Any?>?) {
        receiver.postEvent(p1, p2, p3)
    }
}
