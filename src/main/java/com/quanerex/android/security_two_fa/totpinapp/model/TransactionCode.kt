/*
 * Gson model pairing a transaction code with an enrollment id. The enrollment id has no serialized
 * name and can be changed.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TransactionCode(@SerializedName("transaction_code")val code: String,
                           var enrollmentId: String)
