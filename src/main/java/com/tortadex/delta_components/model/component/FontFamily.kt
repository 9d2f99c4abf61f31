/*
 * Two font choices, regular and semi-bold, marked with @Model.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class FontFamily {
    REGULAR,
    SEMI_BOLD
}
