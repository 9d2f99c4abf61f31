/*
 * Data for one operation. available must be present, while first_name, deeplink and transaction_id
 * may each be null.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FAOperationData (
    val available: Boolean,
    @SerializedName("first_name") val firstname: String?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("transaction_id") val transanctionId: String?
) : Parcelable
