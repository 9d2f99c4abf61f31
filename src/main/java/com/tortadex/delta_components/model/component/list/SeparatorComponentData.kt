/*
 * Separator data pairing an optional color string with a required style.
 */
package com.tortadex.delta_components.model.component.list

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SeparatorComponentData(

    val color: String? = null,
    val style: SeparatorComponentStyle
)
