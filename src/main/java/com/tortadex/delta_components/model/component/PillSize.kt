/*
 * Size of a Pill, either SMALL or LARGE.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class PillSize {
    SMALL, LARGE
}
