/*
 * Event described by a required category, action and label; its dimension list is nullable.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsEventModel(
    val category: String,
    val action: String,
    val label: String,
    val dimensions: List<AnalyticsDimension>?
)
