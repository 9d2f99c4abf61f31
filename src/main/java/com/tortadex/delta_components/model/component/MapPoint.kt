/*
 * A map location identified by id, with optional marker styles for its unselected and selected
 * states.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MapPoint(
    val id: String,
    val latitude: Double,
    val longitude: Double,

    val markerUnselected: MarkerStyle? = null,
    val markerSelected: MarkerStyle? = null
)
