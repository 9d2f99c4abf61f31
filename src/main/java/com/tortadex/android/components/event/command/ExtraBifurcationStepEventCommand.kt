/*
 * Picks the follow-up event by taking eventData's value under extraKey and looking it up in the
 * event's valueEvent map, falling back to onFalseEvent. The result is posted tagged
 * EXTRA_BIFURCATION_EVENT.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.ExtraBifurcationEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ExtraBifurcationStepEventCommand(
    private val onEventPosted: (String?, String, Map<String, Any?>?) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as ExtraBifurcationEvent) {
            val extraValue = eventData?.get(this.extraKey)
            // Null eventData, a missing key or an unmatched value all give onFalseEvent. Matching
            // uses equality, so an Int 1 does not find a String "1" key.
            val eventName = this.valueEvent[extraValue] ?: this.onFalseEvent
            // When onFalseEvent is also null, nothing is posted.
            eventName?.let {
                onEventPosted("EXTRA_BIFURCATION_EVENT", it, eventData)
            }
        }
    }
}
