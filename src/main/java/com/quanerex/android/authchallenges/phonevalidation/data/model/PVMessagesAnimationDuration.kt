/*
 * Holds a single min value for an animation duration, read from JSON under the min key.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVMessagesAnimationDuration(

    @SerializedName("min")
    private val min: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
    }

    /**
     * Unlike the other models there is no Parcel constructor; createFromParcel reads the one int
     * directly, matching the single writeInt.
     */
    companion object CREATOR : Parcelable.Creator<PVMessagesAnimationDuration> {

        override fun createFromParcel(parcel: Parcel) =
            PVMessagesAnimationDuration(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PVMessagesAnimationDuration?>(size)
    }
}
