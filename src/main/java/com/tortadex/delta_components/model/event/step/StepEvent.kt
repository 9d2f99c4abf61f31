/*
 * Base for step events: each subclass passes its own fixed type string to the constructor, and the
 * companion holds shared event name constants.
 */
package com.tortadex.delta_components.model.event.step

abstract class StepEvent(
    val eventType: String
) {
    companion object {
        const val START_REFRESH = "START_REFRESH"
        const val END_REFRESH = "END_REFRESH"
        const val BACK_PRESSED_EVENT = "BACK_PRESSED_EVENT"
        const val HIDDEN_STEP = "HIDDEN_STEP"
        const val SHOW_STEP = "SHOW_STEP"
        /**
         * Unlike its neighbours, its value is lower-case and does not repeat the constant's name.
         */
        const val EVENT_TYPE = "event_type"
        const val NETWORK_LOST = "NETWORK_LOST"
        const val NETWORK_READY = "NETWORK_READY"
        const val CREATE_STEP = "CREATE_STEP"
        const val TIMER_FINISH = "TIMER_FINISH"
    }
}
