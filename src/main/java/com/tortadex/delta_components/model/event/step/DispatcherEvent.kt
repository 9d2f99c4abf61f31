package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Dispatches a complex type of event through the event bus.
 *
 * @param topicName The name of the event's topic.
 * @param bundle Map of parameters associated with the event.
 * @param isSticky Whether the event is sticky.
 */

@StepEventType(eventType = DispatcherEvent.EVENT_NAME)
@Model
public data class DispatcherEvent(
    val topicName: String = DEFAULT_TOPIC_NAME,
    val bundle: Map<String, String>,
    val isSticky: Boolean = false
) : StepEvent(eventType = EVENT_NAME) {
    public companion object {
        public const val EVENT_NAME: String = "DISPATCHER_EVENT"
        /**
         * Topic used whenever a payload leaves topicName out.
         */
        public const val DEFAULT_TOPIC_NAME: String = "default_toolkit"
    }
}
