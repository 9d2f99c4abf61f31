/*
 * The request body that creates a recovery attempt. Gson serializes it with the keys platform_id
 * and transaction_id. The fields are private, so they are not exposed as public properties.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RecoveryAttemptCreationRequest(
    @SerializedName("platform_id")
    private val platformId: String,
    @SerializedName("transaction_id")
    private val transactionId: String
) : Parcelable {

    override fun describeContents(): Int = 0
}
