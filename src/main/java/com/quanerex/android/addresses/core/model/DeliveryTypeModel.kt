package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** The kind of place an address is (home, business ...), as a key and its label. */
@Model
data class DeliveryTypeModel(
    val key: String? = null,
    val value: String? = null
) : Serializable
