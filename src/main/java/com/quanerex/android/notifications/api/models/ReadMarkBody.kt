package com.quanerex.android.notifications.api.models

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT users/me/news/{id}: marks the news as read (and opened) on this device.
 */
data class ReadMarkBody(
    @SerializedName("read") val read: Boolean,
    @SerializedName("opened") val opened: Boolean,
    @SerializedName("device_id") val deviceId: String?
)
