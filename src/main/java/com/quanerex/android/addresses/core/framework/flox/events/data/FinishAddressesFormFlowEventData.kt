package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "finish_addresses_form_flow": the saved address and the brick the form started on. */
@Model
data class FinishAddressesFormFlowEventData(
    val address: AddressData,
    val initialBrickId: String? = null,
    val extras: Map<String, Any>? = null
) : Serializable
