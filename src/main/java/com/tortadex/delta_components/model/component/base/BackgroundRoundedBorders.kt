package com.tortadex.delta_components.model.component.base

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Defines the properties for rounded corners on Component
 * @param topLeft rounded value for component's top left edge
 * @param topRight rounded value for component's top right edge
 * @param bottomLeft rounded value for component's bottom left edge
 * @param bottomRight rounded value for component's bottom right edge
 */
@Model
data class BackgroundRoundedBorders (
    val topLeft: RoundedVal? = null,
    val topRight: RoundedVal? = null,
    val bottomLeft: RoundedVal? = null,
    val bottomRight: RoundedVal? = null
) {
    /**
     * Corner sizes are named levels, not numeric radii. Each corner of BackgroundRoundedBorders
     * takes one, or stays null by default.
     */
    @Model
    enum class RoundedVal {
        SMALL,
        MEDIUM,
        LARGE
    }
}
