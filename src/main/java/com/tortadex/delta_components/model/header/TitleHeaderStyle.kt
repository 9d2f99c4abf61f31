/*
 * Styles a header title; color, gravity, size and fontFamily must be passed, even as null, while
 * maxLines defaults to 1 and spacing to null.
 */
package com.tortadex.delta_components.model.header

import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.FontFamily
import com.tortadex.delta_components.model.component.Gravity
import com.tortadex.delta_components.model.component.TextSize
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Passing null for maxLines explicitly replaces the default of 1 with null.
 */
@Model
data class TitleHeaderStyle(
    val color: String?,
    val gravity: Gravity?,
    val size: TextSize?,
    val fontFamily: FontFamily?,
    val maxLines: Int? = 1,
    val spacing: ComponentSpacing? = null
)
