/*
 * Holds the style settings of an image component: how the image scales, plus the spacing and
 * background fields that ComponentStyleProtocol declares.
 */
package com.tortadex.delta_components.model.component

import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field is optional, but autoScaling defaults to false rather than null, though null is
 * still accepted.
 */
@Model
data class ImageComponentStyle(
    val scaleType: ImageComponentScaleType? = null,
    val autoScaling: Boolean? = false,
    override val spacing: ComponentSpacing? = null,
    override val outerSpacing: ComponentSpacing? = null,
    override val backgroundColor: String? = null,
    override val background: ComponentBackground? = null
) : ComponentStyleProtocol
