/*
 * Text size for icon text, with offsets that default to zero but also accept null.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class IconTextStyle(
    val textSize: TextSize,
    val verticalTextOffset: Float? = 0f,
    val horizontalTextOffset: Float? = 0f
)
