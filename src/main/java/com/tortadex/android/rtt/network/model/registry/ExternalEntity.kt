/*
 * Type-and-id pair sent as the external entity of a device registration.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ExternalEntity(
    val entityType: String,
    val entityId: String
)
