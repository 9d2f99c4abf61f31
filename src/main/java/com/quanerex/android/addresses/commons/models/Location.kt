package com.quanerex.android.addresses.commons.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** A place found by zip code: the zip code and the places it lies in. */
@Model
data class Location(
    val zipCode: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null
) : Serializable
