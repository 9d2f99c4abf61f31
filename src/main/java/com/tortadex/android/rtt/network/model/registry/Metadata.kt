/*
 * Name-value string pair; a registration may carry a list of these.
 */
package com.tortadex.android.rtt.network.model.registry

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Metadata(
    val name: String,
    val value: String
)
