/*
 * Decoded reply to a location upload, carrying a numeric status and a message.
 */
package com.tortadex.android.rtt.network.model.location

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LocationResponse(
    val status: Int,
    val message: String
)
