/*
 * Carries an optional page view, an optional event, a required tracker key and a nullable user id.
 */
package com.tortadex.delta_components.model.event.track

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnalyticsModel(
    val view: AnalyticsPageModel?,
    val event: AnalyticsEventModel?,
    val trackerKey: String,
    val userId: String?
)
