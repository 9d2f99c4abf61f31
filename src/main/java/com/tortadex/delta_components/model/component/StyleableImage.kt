package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * An image by url with the style of its view.
 */
@Model
data class StyleableImage(
    val imageUrl: String?,
    val style: ImageComponentStyle = ImageComponentStyle()
)
