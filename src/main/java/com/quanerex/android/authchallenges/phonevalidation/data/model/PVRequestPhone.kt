/*
 * Carries a phone request's country code, number and a boolean flag. The two strings are parcelled
 * first, then the flag as 1 or 0. Kind 2 of the shared factory reads them in that order and takes
 * any nonzero int as true.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVRequestPhone(
    @SerializedName("country_code")
    private val countryCode: String,
    @SerializedName("number")
    private val number: String,
    @SerializedName("obfuscate")
    private val obfuscate: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(countryCode)
        out.writeString(number)
        out.writeInt(if (obfuscate) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVRequestPhone> = ParcelableFactory(2)
    }
}
