/*
 * Request body naming the code channel plus the request context. The channel goes into the parcel
 * as its enum name and the context is written inline right after it. Kind 4 of the factory reads
 * the name, then hands the same parcel to PVRequestContext.CREATOR.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVSendCodeViaChannelRequestBody(
    @SerializedName("channel")
    private val channel: PVCodeChannelType,
    @SerializedName("context")
    private val context: PVRequestContext
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channel.name)
        context.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVSendCodeViaChannelRequestBody> = ParcelableFactory(4)
    }
}
