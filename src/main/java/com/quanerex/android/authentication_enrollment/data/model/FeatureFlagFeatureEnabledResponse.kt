/*
 * Parses a feature-flag check from the JSON keys id and status. Callers read status through
 * getStatus, while id has no getter, and the object can be written to a Parcel.
 */
package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FeatureFlagFeatureEnabledResponse(
    @SerializedName("id") private val id: String,
    @SerializedName("status") private val status: Boolean
) : Parcelable {

    fun getStatus() = status

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureFlagFeatureEnabledResponse> = ParcelableFactory(17)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        // Parcel has no boolean write here, so true is stored as 1 and false as 0. A reader has to
        // map 1 back to true and 0 to false.
        writeInt(if (status) 1 else 0)
        Unit
    }
}
