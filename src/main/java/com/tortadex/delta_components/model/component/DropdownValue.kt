/*
 * One dropdown option: an id, display text and optional icon.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DropdownValue(
    val id: String,
    val text: String,
    val icon: String? = null,
)
