/*
 * Chooses the follow-up event from the current screen's outputs. The renderer's collected outputs,
 * overlaid with any modal data, are looked up by outputKey and mapped through valueEvent, falling
 * back to onFalseEvent. The choice is posted tagged OUTPUT_BIFURCATION_EVENT.
 */
package com.tortadex.android.components.event.command

import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.delta_components.model.event.step.OutputBifurcationEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class OutputBifurcationEventCommand(
    private val onEventPosted: (String?, String, Map<String, Any?>?) -> Unit,
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager,
    private val componentManager: ComponentRenderer2?
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as OutputBifurcationEvent) {
            // toMutableMap copies the renderer's map, so putAll leaves the original alone. Modal
            // entries overwrite renderer entries with the same key, and a null renderer leaves
            // only modal data.
            val outputs = (componentManager?.collectOutputs()?.toMutableMap() ?: mutableMapOf()).apply {
                putAll(modalManager.getModalData(fragmentManager))
            }

            val data = outputs[outputKey]
            val eventName = this.valueEvent[data] ?: this.onFalseEvent
            // This is null when there is neither a match nor an onFalseEvent, and then nothing is
            // posted.
            eventName?.let {
                onEventPosted("OUTPUT_BIFURCATION_EVENT", it, eventData)
            }
        }
    }
}
