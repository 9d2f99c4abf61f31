/*
 * Ignores the event and its data and just calls the injected refresh callback, so its constructor
 * decides what refreshing does.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.StepEvent

class RefreshScreenStepEventCommand(
    private val refresh: () -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        refresh()
    }
}
