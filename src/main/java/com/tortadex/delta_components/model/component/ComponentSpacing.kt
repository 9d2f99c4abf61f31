package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A null side differs from SpacingValues.none, which NO_SPACING sets explicitly.
 */
@Model
data class ComponentSpacing(
    val top: SpacingValues? = null,
    val bottom: SpacingValues? = null,
    val left: SpacingValues? = null,
    val right: SpacingValues? = null
)
