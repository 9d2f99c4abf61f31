/*
 * Create response that Gson reads from the JSON keys pol_transaction_id and link.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FACreateResponse(
    @SerializedName("pol_transaction_id") val transactionId: String,
    @SerializedName("link") val link: String
) : Parcelable
