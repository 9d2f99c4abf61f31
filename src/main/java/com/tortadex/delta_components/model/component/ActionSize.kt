/*
 * Enum of three size options, read by ActionComponentStyle.size.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ActionSize {
    SMALL,
    MEDIUM,
    LARGE
}
