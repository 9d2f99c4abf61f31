/*
 * Exposes the screen view's clearSession as a parameterless function value.
 */
package com.tortadex.android.golf.mvvm

internal class GolfScreenDefaultsEventCommand5(private val receiver: ScreenView) :
    () -> Unit {
    override fun invoke() {
        receiver.clearSession()
    }
}
