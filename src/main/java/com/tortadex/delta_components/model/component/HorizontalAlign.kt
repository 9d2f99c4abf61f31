/*
 * Three horizontal alignment options: left, center or right.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class HorizontalAlign {
    LEFT,
    CENTER,
    RIGHT
}
