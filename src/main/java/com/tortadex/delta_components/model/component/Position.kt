/*
 * Holds a geographic point as latitude and longitude Doubles, with no range check.
 */
package com.tortadex.delta_components.model.component

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Position(
    val latitude: Double,
    val longitude: Double
)
