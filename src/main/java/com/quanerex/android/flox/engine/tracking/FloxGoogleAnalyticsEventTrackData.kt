package com.quanerex.android.flox.engine.tracking

import java.io.Serializable

/** Category, action and label of a Google Analytics event. */
class FloxGoogleAnalyticsEventTrackData(
    val category: String?,
    val action: String?,
    val label: String?
) : Serializable
