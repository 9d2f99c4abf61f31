/*
 * Treats any step event as a request to go back, calling onBackPressed and ignoring both the event
 * and its extras.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.StepEvent

internal class CloseScreenStepEventCommand(
    private val onBackPressed: () -> Unit
) : StepEventCommand {

    override fun execute(stepEvent: StepEvent, extras: Map<String, Any?>?) {
        onBackPressed.invoke()
    }
}
