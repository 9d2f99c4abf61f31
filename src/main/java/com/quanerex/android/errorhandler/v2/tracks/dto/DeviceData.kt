/*
 * Describes the reporting device, with every field a nullable string, even the resolution.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Any field can be null, so readers must handle missing values.
 */
@Model
data class DeviceData(
        val autoTime: String?, val connectivityType: String?, val deviceId: String?,
        val deviceName: String?, val deviceManufacturer: String?, val orientation: String?,
        val osVersion: String?, val platform: String?, val resolutionHeight: String?,
        val resolutionWidth: String?
)
