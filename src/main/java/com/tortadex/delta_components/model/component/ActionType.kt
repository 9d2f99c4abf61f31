/*
 * Enum of three action variants, read by ActionComponentStyle.type.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ActionType {
    PRIMARY,
    SECONDARY,
    TERTIARY;
}
