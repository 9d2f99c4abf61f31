/*
 * Step event typed CALL_EVENT, carrying an optional number and extra key.
 */
package com.tortadex.delta_components.model.event.step

@StepEventType(eventType = "CALL_EVENT")
data class CallEvent(
    val number: String?,
    val extraKey: String? = null
): StepEvent("CALL_EVENT")
