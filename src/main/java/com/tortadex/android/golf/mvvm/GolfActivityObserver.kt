/*
 * Routes each emitted value to a GolfActivity handler chosen by the eventType fixed at
 * construction. Type 0 is screen states, 1 is component actions, 2 is step events, and any other
 * value is component triggers.
 */
package com.tortadex.android.golf.mvvm

import android.view.View
import androidx.lifecycle.Observer
import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep

class GolfActivityObserver(
    private val activity: GolfActivity<*>,
    private val eventType: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // The cast throws ClassCastException when the observed stream emits a type that does not
        // match eventType.
        when (eventType) {
            1 -> activity.dispatchComponentAction(data as ActionEventsForComponents)
            2 -> activity.onEvent(data as ActionEventsForStep)
            0 -> {
                val screenState = data as ScreenItem
                // With no focused view, a fresh View serves as the target for hiding the keyboard.
                activity.hideKeyboard(activity.currentFocus ?: View(activity))
                activity.renderScreenState(screenState)
            }
            else -> activity.eventPostedByComponent(data as EventTrigger)
        }
    }
}
