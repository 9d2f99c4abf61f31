/*
 * Request body pairing a FARequestContext with a transaction id and code, serialized to JSON under
 * context, transaction_id and transaction_code, and parcelled as the context followed by the two
 * strings.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FAValidationRequestBody(
    @SerializedName("context") private val context: FARequestContext,
    @SerializedName("transaction_id") private val transactionId: String,
    @SerializedName("transaction_code") private val transactionCode: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The context is written inline with no class-name header, which ParcelableModelCreator
        // index 6 relies on: it reads it directly via FARequestContext.CREATOR and then reads the
        // two strings in this order.
        context.writeToParcel(out, flags)
        out.writeString(transactionId)
        out.writeString(transactionCode)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FAValidationRequestBody> =
            ParcelableModelCreator<FAValidationRequestBody>(6)
    }
}
