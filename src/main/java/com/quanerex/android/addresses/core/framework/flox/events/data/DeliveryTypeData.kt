package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** The delivery type of an address as flox events carry it. */
@Model
data class DeliveryTypeData(
    val key: String? = null,
    val value: String? = null
) : Serializable
