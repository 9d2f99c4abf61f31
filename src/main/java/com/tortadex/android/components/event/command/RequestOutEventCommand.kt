package com.tortadex.android.components.event.command

import androidx.fragment.app.FragmentManager
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.delta_components.model.event.step.RequestEvent
import com.tortadex.delta_components.model.event.step.StepEvent

internal class RequestOutEventCommand(
    private val componentManager: ComponentRenderer2?,
    private val executeRequestEvent: (RequestEvent, Map<String, String>) -> Unit,
    private val modalManager: ModalStateManager,
    private val fragmentManager: FragmentManager,
) : StepEventCommand {

    override fun execute(event: StepEvent, params: Map<String, Any?>?) {

        // Throws ClassCastException for any other StepEvent type, so only a RequestEvent may be
        // routed here.
        event as RequestEvent

        // Get all currently rendered components and their current state
        val baseOutputs: MutableMap<String, String> =
            componentManager?.collectOutputs()?.toMutableMap() ?: mutableMapOf()

        // Add any modal data
        baseOutputs.putAll(modalManager.getModalData(fragmentManager))

        // Add any other parameters to outputs map
        params?.forEach {
            // Later writes win on duplicate keys: params override modal data, which overrides
            // component outputs. Every value is flattened with toString().
            baseOutputs[it.key] = it.value.toString()
        }

        // Run the request event
        executeRequestEvent(event, baseOutputs)
    }
}
