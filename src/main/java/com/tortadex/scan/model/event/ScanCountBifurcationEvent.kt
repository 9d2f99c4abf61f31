/*
 * Declares a serializable SCAN_COUNT_BIFURCATION step event holding a scan threshold, 1 by
 * default, and the names of two events for the true and false outcomes.
 */
package com.tortadex.scan.model.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@StepEventType(eventType = ScanCountBifurcationEvent.TYPE)
data class ScanCountBifurcationEvent(
    var minScans: Int = 1,
    var eventOnFalse: String,
    var eventOnTrue: String,
) : StepEvent(TYPE) {

    companion object {
        /**
         * Shared by the annotation and the superclass constructor so both use one type string.
         */
        const val TYPE = "SCAN_COUNT_BIFURCATION"
    }

}
