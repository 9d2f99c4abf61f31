package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Input

/**
 * The remote validation of one input: for an address, the address the service recognised, and the
 * inputs of the form whose state (editable, required, value, items) the validation changes.
 */
class ValidationResponse(
    @SerializedName("address") val address: Address? = null,
    @SerializedName("inputs") val inputs: List<Input>? = null
) {
    /** An address as the service writes it in full. */
    class Address(
        @SerializedName("formatted") val formatted: String? = null
    )
}
