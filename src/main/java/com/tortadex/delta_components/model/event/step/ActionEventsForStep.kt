/*
 * Bundles a list of step events with an optional extra map, null by default.
 */
package com.tortadex.delta_components.model.event.step

data class ActionEventsForStep(
    val events: List<StepEvent>,
    val extra: Map<String, Any>? = null
)
