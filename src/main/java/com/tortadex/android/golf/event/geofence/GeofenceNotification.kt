package com.tortadex.android.golf.event.geofence

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The notification shown when a geofence fires; a tap opens link. The icons are drawable names,
 * color a colour string such as "#3483FA".
 */
@Model
data class GeofenceNotification(
    val title: String,
    val message: String,
    val link: String,
    val autoCancel: Boolean = true,
    val color: String? = null,
    val smallIcon: String? = null,
    val largeIcon: String? = null
)
