/*
 * Adapts navigateToStep on the screen view to a function taking a StepEvent and an optional map,
 * both forwarded unchanged.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.delta_components.model.event.step.StepEvent

internal class GolfScreenOnEvent1(private val receiver: ScreenView) :
    (StepEvent, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: StepEvent, p2: Map<String, Any?>?) {
        receiver.navigateToStep(p1, p2)
    }
}
