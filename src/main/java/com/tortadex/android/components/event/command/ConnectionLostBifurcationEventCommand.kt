/*
 * Posts the event's eventIfConnectionLost, tagged connectionLostBifurcation, only when the
 * injected check says the network was lost at some point. The flag is cleared before posting, so
 * later runs post nothing until something sets it again.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.ConnectionLostBifurcationEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ConnectionLostBifurcationEventCommand(
    private val onEventPosted: (String?, String, Map<String, Any?>?) -> Unit,
    private val notifyNetworkLostAtSomePoint: (Boolean) -> Unit,
    private val checkNetworkLostAtSomePoint: () -> Boolean
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as ConnectionLostBifurcationEvent) {
            // When no loss was recorded, nothing is posted at all; this event has no fallback
            // branch.
            if (checkNetworkLostAtSomePoint()) {
                notifyNetworkLostAtSomePoint(false)
                onEventPosted("connectionLostBifurcation", this.eventIfConnectionLost, eventData)
            }
        }
    }
}
