/*
 * Body of a create request. Gson writes it under the JSON names context and transaction_id, and
 * Parcelize generates its Parcelable code.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FACreateRequestBody (
    @SerializedName("context") private val context: FARequestContext,
    @SerializedName("transaction_id") private val transactionId: String
): Parcelable
