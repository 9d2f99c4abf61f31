/*
 * Holds an id, a true-branch event name, an optional false-branch name that defaults to null, and
 * a Scope.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@StepEventType(OneTimeBifurcationEvent.EVENT_NAME)
@Model
data class OneTimeBifurcationEvent(
    val id: String,
    val onTrueEvent: String,
    val onFalseEvent: String? = null,
    val scope: Scope
) : StepEvent(EVENT_NAME) {
    @Model
    enum class Scope {
        SESSION,
        INSTALL
    }

    companion object {
        /**
         * Used by both the annotation and the superclass call, so the two names stay equal.
         */
        const val EVENT_NAME = "ONE_TIME_BIFURCATION_EVENT"
    }
}
