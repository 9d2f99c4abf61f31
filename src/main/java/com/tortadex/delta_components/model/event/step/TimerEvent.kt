/*
 * Describes a timer step event with a duration in milliseconds, an optional event name to raise on
 * finish, an optional id and a policy for when a timer is already running. CANCEL_TIMER_EVENT
 * names a related event.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType("TIMER_EVENT")
data class TimerEvent(
    val milliseconds: Long,
    val eventOnFinish: String? = null,
    val executeInBackground: Boolean? = false,
    val id: String? = null,
    val alreadyRunningAction: AlreadyRunningAction? = null
) : StepEvent("TIMER_EVENT") {

    @Model
    enum class AlreadyRunningAction {
        REPLACE,
        CANCEL_BOTH,
        IGNORE,
        CANCEL_NEW,
        JUST_CANCEL_RUNNING
    }

    companion object {
        const val CANCEL_TIMER_EVENT = "CANCEL_TIMER_EVENT"
    }
}
