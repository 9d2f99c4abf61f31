package com.tortadex.delta_components.model.component.base

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Defines the colors when background has a pressed state
 * @param pressed pressed background color
 * @param focused focused background color
 */
@Model
data class BackgroundColorState(
    val pressed: String? = null,
    val focused: String? = null
)
