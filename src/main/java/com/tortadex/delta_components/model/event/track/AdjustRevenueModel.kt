/*
 * Revenue amount as a Double paired with a required currency string.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdjustRevenueModel(
    val value: Double,
    val currency: String
)
