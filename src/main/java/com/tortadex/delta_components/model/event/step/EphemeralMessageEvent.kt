package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Sets an Ephemeral message with a certain message and a duration for it.
 * @param message The message you want to display.
 * @param duration Duration of the message.
 */

@StepEventType(eventType = EphemeralMessageEvent.EPHEMERAL_MESSAGE_EVENT)
@Model
public data class EphemeralMessageEvent(
    val message: String,
    val duration: EphemeralMessageEvent.Duration
) : StepEvent(eventType = EPHEMERAL_MESSAGE_EVENT) {

    public companion object {
        /**
         * Shared by the annotation and the StepEvent name, keeping both type strings identical.
         */
        public const val EPHEMERAL_MESSAGE_EVENT: String = "EPHEMERAL_MESSAGE_EVENT"
    }

    @Model
    public enum class Duration {
        SHORT, LONG
    }

}
