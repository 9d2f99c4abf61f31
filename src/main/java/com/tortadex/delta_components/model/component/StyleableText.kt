package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A text with the paragraph style it is shown in.
 */
@Model
data class StyleableText(
    val text: String?,
    val style: ParagraphComponentStyle = ParagraphComponentStyle()
)
