/*
 * Lists the two orientations, vertical and horizontal, as a model enum.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class Orientation {
    VERTICAL,
    HORIZONTAL
}
