package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Asks Play for the in-app review flow.
 */
@StepEventType(AppRaterEvent.EVENT_NAME)
@Model
class AppRaterEvent : StepEvent(EVENT_NAME) {
    companion object {
        const val EVENT_NAME = "APP_RATER_EVENT"
    }
}
