package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** Data of "on_selected_address": the address picked in the list. */
@Model
data class OnSelectedAddressEventData(val address: AddressData? = null) : Serializable
