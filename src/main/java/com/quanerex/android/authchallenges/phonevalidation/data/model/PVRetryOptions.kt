/*
 * Holds whether retry is enabled, parcelled as one int, 1 or 0, which kind 3 of the shared factory
 * reads back as true for any nonzero value.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVRetryOptions(
    @SerializedName("enabled")
    private val enabled: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVRetryOptions> = ParcelableFactory(3)
    }
}
