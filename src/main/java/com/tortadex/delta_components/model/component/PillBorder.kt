/*
 * Border shapes a Pill can take: CORNER, ROUNDED or STANDARD.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PillBorder {
    CORNER, ROUNDED, STANDARD
}
