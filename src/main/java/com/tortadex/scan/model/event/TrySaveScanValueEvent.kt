/*
 * Declares a serializable TRY_SAVE_SCAN_VALUE step event naming which scan value format to save,
 * BOTH by default, plus an optional primary key.
 */
package com.tortadex.scan.model.event

import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.delta_components.model.event.step.StepEventType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@StepEventType(eventType = "TRY_SAVE_SCAN_VALUE")
data class TrySaveScanValueEvent(
    val valueType: Format? = Format.BOTH,
    val primaryKey: String? = null
) : StepEvent("TRY_SAVE_SCAN_VALUE") {

    /**
     * Format choices for valueType, which may also be null.
     */
    @Model
    enum class Format {
        QR,
        RAW,
        BOTH
    }
}
