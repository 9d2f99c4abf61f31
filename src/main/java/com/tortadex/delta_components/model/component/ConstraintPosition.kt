/*
 * Enumerates nine fixed view positions as a @Model enum that can be used wherever a ViewPosition
 * is expected.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ConstraintPosition : ViewPosition {
    TOP,
    CENTER,
    BOTTOM,
    CENTER_TOP_SPREAD,
    BACKGROUND,
    FLOATING_BOTTOM_START,
    FLOATING_BOTTOM_CENTER,
    FLOATING_BOTTOM_END,
    FOREGROUND
}
