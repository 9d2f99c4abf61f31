/*
 * Name-value pair whose value is typed Any, so its type is not checked.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MelidataEventDataModel(
    val name: String,
    val value: Any
)
