/*
 * Response holding one non-null transaction code from the JSON key transaction_code; it is
 * parcelled as that single string, which ParcelableModelCreator index 7 reads back and asserts is
 * non-null.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FAValidationResponse(
    @SerializedName("transaction_code") val transactionCode: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transactionCode)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FAValidationResponse> =
            ParcelableModelCreator<FAValidationResponse>(7)
    }
}
