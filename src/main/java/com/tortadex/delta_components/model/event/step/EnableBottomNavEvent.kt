/*
 * A field-less step event; the one EVENT_NAME literal serves both the annotation and the
 * superclass, so they cannot drift.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Enables the host's bottom navigation.
 */
@StepEventType(EnableBottomNavEvent.EVENT_NAME)
@Model
class EnableBottomNavEvent : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "ENABLE_BOTTOM_NAV_EVENT"
    }
}
