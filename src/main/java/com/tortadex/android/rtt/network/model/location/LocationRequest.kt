/*
 * Upload body that pairs a batch of stored location entities with a device id and a post
 * timestamp.
 */
package com.tortadex.android.rtt.network.model.location

import com.tortadex.android.rtt.storage.model.LocationEntity
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LocationRequest(
    val locations: List<LocationEntity>,
    val deviceId: String,
    val postTimestamp: Long
)
