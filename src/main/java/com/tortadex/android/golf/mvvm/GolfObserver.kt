/*
 * Adapts one Observer to four fragment callbacks chosen by kind. Kind 0 hides the keyboard and
 * renders a ScreenItem, 1 handles component actions, 2 handles step events, and any other kind
 * dispatches an EventTrigger.
 */
package com.tortadex.android.golf.mvvm

import androidx.lifecycle.Observer
import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep

/** Routes observed values to [fragment]; [kind] selects which kind of value is observed. */
class GolfObserver(val fragment: GolfFragment<*>, val kind: Int) : Observer<Any?> {

    /**
     * Each value is cast to the type its kind expects, so a value of another type, or null, makes
     * the cast throw.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val screenState = value as ScreenItem
                fragment.hideKeyboard()
                fragment.renderScreenState(screenState)
            }

            1 -> fragment.handleComponentAction(value as ActionEventsForComponents)
            2 -> fragment.onEvent(value as ActionEventsForStep)
            else -> fragment.dispatchEventTrigger(value as EventTrigger)
        }
    }
}
