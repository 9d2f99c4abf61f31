/*
 * Adapts the screen view's clearNavigation into a function taking an optional intent, passed
 * unchanged.
 */
package com.tortadex.android.golf.mvvm

import android.content.Intent

internal class GolfScreenDefaultsEventCommand3(private val receiver: ScreenView) :
    (Intent?) -> Unit {
    override fun invoke(p1: Intent?) {
        receiver.clearNavigation(p1)
    }
}
