/*
 * Shows an EphemeralMessageEvent's text as a Toast, taking its context from the optional parent
 * container that is injected at construction.
 */
package com.tortadex.android.components.event.command

import android.view.ViewGroup
import android.widget.Toast
import com.tortadex.delta_components.model.event.step.EphemeralMessageEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class EphemeralMessageEventCommand(
    private val parentContainer: ViewGroup?
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as EphemeralMessageEvent) {
            Toast.makeText(
                parentContainer?.context,
                this.message,
                when (this.duration) {
                    // Only LONG maps to Toast.LENGTH_LONG; every other duration value falls back
                    // to LENGTH_SHORT.
                    EphemeralMessageEvent.Duration.LONG -> Toast.LENGTH_LONG
                    else -> Toast.LENGTH_SHORT
                }
            ).show()
        }
    }
}
