/*
 * Wraps the duration settings for a message animation under the duration JSON key. In a parcel it
 * adds nothing of its own and hands the whole part to the nested duration.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVMessagesAnimation(

    @SerializedName("duration")
    private val duration: PVMessagesAnimationDuration
) : Parcelable {

    /**
     * There is a single nested read, matching the single nested write below.
     */
    private constructor(parcel: Parcel) : this(
        duration = PVMessagesAnimationDuration.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing else is written, so a parent reading this part stays aligned with what follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        duration.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PVMessagesAnimation> {

        override fun createFromParcel(parcel: Parcel) =
            PVMessagesAnimation(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVMessagesAnimation?>(size)
    }
}
