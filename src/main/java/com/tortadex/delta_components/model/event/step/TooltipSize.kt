/*
 * Tooltip sizing choice; TooltipEventData uses DYNAMIC when none is given.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class TooltipSize {
    DYNAMIC, FULL_SIZE
}
