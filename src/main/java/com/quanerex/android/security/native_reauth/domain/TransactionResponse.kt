/*
 * Body of a 201 verify reply; only the transaction id is publicly readable.
 */
package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TransactionResponse(
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("operation_id") private var operationId: String?,
    @SerializedName("flow_type") private var flowType: String?,
    @SerializedName("risk") private var risk: String?
) : Serializable {

    /**
     * The no-argument form builds an instance with every field null.
     */
    constructor() : this(null, null, null, null)
    companion object {
        // Fixes the serialized form's version, so Java serialization matches streams that were
        // written with the same value.
        private const val serialVersionUID: Long = 1
    }
}
