package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A text drawn onto an icon.
 */
@Model
data class StyleableIconText(
    val text: String?,
    val style: IconTextStyle? = null
)
