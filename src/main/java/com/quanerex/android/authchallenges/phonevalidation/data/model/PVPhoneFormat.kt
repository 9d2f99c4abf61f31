/*
 * Holds a phone number in international and national form, read from JSON through
 * PVPhoneFormatDeserializer and parcelled as the two strings in that order. Kind 0 of the shared
 * factory reads them back in the same order.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.deserializer.PVPhoneFormatDeserializer
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@JsonAdapter(PVPhoneFormatDeserializer::class)
data class PVPhoneFormat(
    @SerializedName("international")
    val international: String,
    @SerializedName("national")
    val national: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(international)
        out.writeString(national)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVPhoneFormat> = ParcelableFactory(0)
    }
}
