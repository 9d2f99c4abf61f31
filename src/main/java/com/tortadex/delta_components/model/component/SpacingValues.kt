package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Spacing sizes as the server names them; each maps to a components_layout_spacing_* dimension.
 */
@Model
enum class SpacingValues {
    xxxsmall, xxsmall, xsmall, small, small_m, medium, large, xlarge, xxlarge, xxxlarge, xxxxlarge,
    xxxxxlarge, xxxxxxlarge, xxxxxxxlarge, xxxxxxxxlarge, none
}
