/*
 * Describes a marker: a required icon, plus optional text, text color, and vertical and horizontal
 * text offsets.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MarkerStyle(
    val icon: String,
    val text: String? = null,
    val colorText: String? = null,
    val verticalTextOffset: Int? = null,
    val horizontalTextOffset: Int? = null,
)
