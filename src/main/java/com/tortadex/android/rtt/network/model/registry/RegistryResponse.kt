/*
 * Registration reply whose only field is the returned id.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RegistryResponse(
    val id: String
)
