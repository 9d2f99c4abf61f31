/*
 * Enumerates two button hierarchy values, TRANSPARENT and QUIET.
 */
package com.tortadex.delta_components.model.event.step

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ButtonHierarchy {
    TRANSPARENT,
    QUIET,
}
