/*
 * Handles a connection step event by jumping to the step it names. The outputs passed along are
 * the event's own outputs merged with every current component output, where the component values
 * win on duplicate keys.
 */
package com.tortadex.android.fluxclient.event.command

import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ConnectionFluxEventCommand(
    private val goToStep: (String, Boolean, Map<String, String>) -> Unit,
    private val getAllComponentOutputs: () -> Map<String, String>,
) : StepEventCommand {

    override fun execute(
        event: StepEvent,
        extra: Map<String, Any?>?,
    ) {
        with(event as ConnectionEvent) {
            // If outputs is {a=1} and the components report {a=2, b=3}, the step receives {a=2,
            // b=3}. With null outputs only the component map is passed, and a null cacheable flag
            // counts as false.
            goToStep(
                connectionId,
                cacheable ?: false,
                outputs?.let { it.toMutableMap().apply { this.putAll(getAllComponentOutputs()) } }
                    ?: run { getAllComponentOutputs() }
            )
        }
    }
}
