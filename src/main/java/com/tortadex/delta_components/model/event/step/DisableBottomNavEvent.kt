/*
 * A payload-free step event whose EVENT_NAME constant feeds both the StepEventType annotation and
 * the StepEvent constructor.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Disables the host's bottom navigation.
 */
@StepEventType(DisableBottomNavEvent.EVENT_NAME)
@Model
class DisableBottomNavEvent : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "DISABLE_BOTTOM_NAV_EVENT"
    }
}
