package com.quanerex.android.notifications.api.models

import com.google.gson.annotations.SerializedName

/**
 * Body of POST news/{id}/arrived: the device the push reached, with its storage figures.
 */
data class NotificationArrivedBody(
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("device_info") val deviceInfo: DeviceInfo?
)
