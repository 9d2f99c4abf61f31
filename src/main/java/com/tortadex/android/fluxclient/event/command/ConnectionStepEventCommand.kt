/*
 * Moves to the step named by a connection event, passing along everything the user has entered on
 * screen. The renderer's outputs and the modal data shown through the fragment manager are merged
 * into one string map before the jump.
 */
package com.tortadex.android.fluxclient.event.command

import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class ConnectionStepEventCommand(
    private val componentManager: ComponentRenderer2?,
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager,
    private val goToStep: (String, Boolean, Map<String, String>) -> Unit,
) : StepEventCommand {

    /**
     * A null renderer yields an empty start map, so only modal data is sent.
     */
    private fun getAllComponentOutputs(): Map<String, String> {
        val componentOutputs =
            componentManager?.collectOutputs()?.toMutableMap() ?: mutableMapOf<String, String>()
        // Keys and values are turned into strings with templates, so a null value becomes "null".
        // A modal entry replaces any renderer output with the same key.
        modalManager.getModalData(fragmentManager).forEach { (key, value) -> componentOutputs["$key"] = "$value" }
        return componentOutputs
    }

    /**
     * The cast throws if the event is not a ConnectionEvent, and a null cacheable flag is passed
     * as false.
     */
    override fun execute(event: StepEvent, extra: Map<String, Any?>?) {
        with(event as ConnectionEvent) {
            goToStep(connectionId, cacheable ?: false, getAllComponentOutputs())
        }
    }
}
