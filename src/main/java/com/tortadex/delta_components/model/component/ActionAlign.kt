/*
 * Enum of alignment options; ActionComponentStyle defaults its align to CENTER_SPREAD.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class ActionAlign {
    LEFT,
    RIGHT,
    CENTER,
    CENTER_SPREAD;
}
