/*
 * Step event carrying one header visibility flag; EVENT_NAME feeds both the annotation and the
 * base constructor, so the two type strings match.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(eventType = ChangeHeaderVisibilityEvent.EVENT_NAME)
@Model
data class ChangeHeaderVisibilityEvent(
    val isVisible: Boolean
) : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "CHANGE_HEADER_VISIBILITY_EVENT"
    }
}
