package com.tortadex.delta_components.model.component.base

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Defines the Component background
 * @param color background color hex
 * @param roundedBorders rounded border values
 * @param elevation background elevation value
 * @param showTopShadow true shows a shadow above the component, false doesn't
 * @param colorState the colors when background has a pressed state
 */
@Model
data class ComponentBackground (
    val color: String? = null,
    val roundedBorders:  BackgroundRoundedBorders? = null,
    val elevation: ElevationVal? = null,
    val showTopShadow: Boolean = true,
    val colorState: BackgroundColorState? = null
) {
    /**
     * Elevation has four named levels, one more than RoundedVal. showTopShadow defaults to true,
     * so a background that omits it still shows the top shadow.
     */
    @Model
    enum class ElevationVal {
        SMALL,
        MEDIUM,
        LARGE,
        X_LARGE
    }
}
