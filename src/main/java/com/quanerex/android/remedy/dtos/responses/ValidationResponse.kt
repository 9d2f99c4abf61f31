package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName

/** The remote validation of one input: for an address, the address the service recognised. */
class ValidationResponse(
    @SerializedName("address") val address: Address? = null
) {
    /** An address as the service writes it in full. */
    class Address(
        @SerializedName("formatted") val formatted: String? = null
    )
}
