/*
 * Gson model of a transaction: its id, a reauthentication id that may be null, and the device.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Transaction(
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("reauthentication_id")
    val reauthenticationId: String?,
    @SerializedName("device")
    val device: Device
)
