/*
 * Tooltip placement relative to its target; TooltipEventData requires one, with no default.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class TooltipLocation {
    BOTTOM, TOP, LEFT, RIGHT
}
