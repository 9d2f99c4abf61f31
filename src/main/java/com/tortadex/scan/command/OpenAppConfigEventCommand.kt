/*
 * Answers any step event by calling the injected openConfigApp callback, ignoring the event and
 * its step data.
 */
package com.tortadex.scan.command

import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent

class OpenAppConfigEventCommand(private val openConfigApp: () -> Unit) : StepEventCommand {
    override fun execute(event: StepEvent, stepData: Map<String, Any?>?) = openConfigApp.invoke()
}
