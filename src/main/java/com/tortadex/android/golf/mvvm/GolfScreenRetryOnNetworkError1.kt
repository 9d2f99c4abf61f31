/*
 * Exposes the screen view's clearState as a no-argument function value.
 */
package com.tortadex.android.golf.mvvm

internal class GolfScreenRetryOnNetworkError1(private val receiver: ScreenView) :
    () -> Unit {
    override fun invoke() {
        receiver.clearState()
    }
}
