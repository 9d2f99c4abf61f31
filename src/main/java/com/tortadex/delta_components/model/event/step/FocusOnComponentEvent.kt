package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Focus on a specific component.
 * @param componentId component identifier.
 */

@StepEventType(eventType = FocusOnComponentEvent.EVENT_NAME)
@Model
public data class FocusOnComponentEvent(
    val componentId: String
) : StepEvent(eventType = EVENT_NAME) {
    public companion object {
        /**
         * Used by both the annotation and the StepEvent name, keeping them equal.
         */
        public const val EVENT_NAME: String = "FOCUS_ON_COMPONENT_EVENT"
    }
}
