package com.tortadex.delta_components.model.event.step

/**
 * Error event to notify and submit a failure.
 * @param message Error message to be informed.
 */

@StepEventType(eventType = "ERROR_COMPONENT_EVENT")
public data class ErrorComponentEvent(
    val message: String
) : StepEvent(eventType = "ERROR_COMPONENT_EVENT")
