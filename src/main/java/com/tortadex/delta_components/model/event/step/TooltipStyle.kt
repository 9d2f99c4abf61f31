package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Possible visual styles for tooltips displayed in the step navigation flow.
 */
@Model
enum class TooltipStyle {
    /**
     * TooltipEventData uses LIGHT when a tooltip gives no style.
     */
    LIGHT,
    DARK,
    HIGHLIGHT
}
