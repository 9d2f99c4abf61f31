package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "start_form_flow": what the address form opens with. */
@Model
data class StartFormFlowEventData(
    val zipCode: String? = null,
    val addressId: String? = null,
    val city: String? = null,
    val extras: Map<String, Any>? = null
) : Serializable
