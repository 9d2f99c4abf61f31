/*
 * Holds the context that goes with an error, without the fields that identify the error itself.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * userId may be null; inferredRequests uses maps shaped like those built in ErrorTrackerManager.
 */
@Model
data class ErrorTraceMetadata(
        val appVersion: String,
        val application: String,
        val site: String,
        val userId: String?,
        val deviceData: DeviceData,
        val userData: Map<String, String>,
        val appData: Map<String, String>,
        val inferredRequests: List<Map<String, String>>,
)
