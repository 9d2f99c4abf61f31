/*
 * Wraps removeScreenFromStack on the screen view as a no-argument callback.
 */
package com.tortadex.android.golf.mvvm

internal class GolfScreenDefaultsEventCommand4(private val receiver: ScreenView) :
    () -> Unit {
    override fun invoke() {
        receiver.removeScreenFromStack()
    }
}
