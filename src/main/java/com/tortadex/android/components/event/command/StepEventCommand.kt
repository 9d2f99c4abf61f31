/*
 * Common contract for step commands; params defaults to null when omitted.
 */
package com.tortadex.android.components.event.command

import com.tortadex.delta_components.model.event.step.StepEvent

interface StepEventCommand {
    fun execute(
        event: StepEvent,
        params: Map<String, Any?>? = null
    )
}
