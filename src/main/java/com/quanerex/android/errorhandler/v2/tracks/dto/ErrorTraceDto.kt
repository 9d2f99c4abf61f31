/*
 * Holds one full error report: what failed and where, who the user was, device and app data, and
 * the requests inferred before the error.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Unlike ErrorTraceMetadata, userId is non-null, and it adds team, number, errorId, visualType,
 * screen and detail.
 */
@Model
data class ErrorTraceDto(
        val team: String,
        val number: String,
        val errorId: String,
        val appVersion: String,
        val application: String,
        val site: String,
        val visualType: String,
        val screen: String,
        val detail: String,
        val userId: String,
        val deviceData: DeviceData,
        val userData: Map<String, String>,
        val appData: Map<String, String>,
        val inferredRequests: List<Map<String, String>>
): Serializable
