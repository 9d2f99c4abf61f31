/*
 * Gson model holding a transaction id under the key "transaction_id".
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TransactionId(
    @SerializedName("transaction_id")
    val value: String
)
