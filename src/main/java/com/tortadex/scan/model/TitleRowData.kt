/*
 * Pairs a styleable title text with an optional icon string that defaults to none.
 */
package com.tortadex.scan.model

import com.tortadex.delta_components.model.component.StyleableText
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TitleRowData(
    val text: StyleableText,
    val icon: String? = null
)
