/*
 * The four map size options, annotated as a serialization model.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class MapSize {
    SMALL,
    MEDIUM,
    LARGE,
    FULL
}
