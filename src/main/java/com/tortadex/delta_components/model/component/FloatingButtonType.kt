/*
 * Two floating button variants; the button style defaults to PRIMARY.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class FloatingButtonType {
    PRIMARY,
    SECONDARY,
}
