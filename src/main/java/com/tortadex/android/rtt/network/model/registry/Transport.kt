/*
 * Type-and-id pair describing a registration's transport, which is nullable in the request.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Transport(
    val externalType: String,
    val externalId: String
)
