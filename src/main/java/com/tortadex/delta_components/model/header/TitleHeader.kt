/*
 * Pairs required title text with an optional style.
 */
package com.tortadex.delta_components.model.header

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TitleHeader(
    val text: String,
    val style: TitleHeaderStyle?
)
