/*
 * Path plus an event data list that defaults to null when omitted.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MelidataEventModel(
    val path: String,
    val eventData: List<MelidataEventDataModel>? = null
)
