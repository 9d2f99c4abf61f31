/*
 * Defines a scanner event of type SET_CHIP_SPACING_BOTTOM whose spacing is one of five named
 * sizes.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.event.ComponentEventType
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * If spacing is omitted, it falls back to X_SMALL.
 */
@ComponentEventType(eventType = "SET_CHIP_SPACING_BOTTOM")
@Model
data class SetChipSpacingBottomEvent(
        val spacing: SpacingSize = SpacingSize.X_SMALL
) : ScannerEvent("SET_CHIP_SPACING_BOTTOM", null) {

    /**
     * Ordinals follow declaration order, from X_SMALL to X_LARGE.
     */
    @Model
    enum class SpacingSize { X_SMALL, SMALL, MEDIUM, LARGE, X_LARGE }
}
