package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * How pills wrap: NECKLACE chains each line on its own, ALIGNED keeps them in columns.
 */
@Model
enum class StyleAlign { NECKLACE, ALIGNED }
