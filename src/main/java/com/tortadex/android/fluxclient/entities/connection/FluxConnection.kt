/*
 * Connection model naming the next step and whether to force a sync.
 */
package com.tortadex.android.fluxclient.entities.connection

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FluxConnection(
    private val id: String,
    val forceSync: Boolean,
    val nextStep: String,
)
