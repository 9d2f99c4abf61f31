/*
 * Describes how a code is sent over one channel: the channel, the expected code length, retry
 * options and animation settings. PVCreatedNewResponse keeps a list of these and parcels them one
 * after another, so each instance must read exactly what it wrote.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVMessagesSendCodeResponse(
    @SerializedName("channel")
    private val channel: PVCodeChannelType,

    @SerializedName("code_length")
    val codeLength: Int,

    @SerializedName("retry_options")
    private val retryOptions : PVRetryOptions,

    @SerializedName("animation")
    private val animation: PVMessagesAnimation
) : Parcelable {

    /**
     * Order is channel name, code length, then the retry and animation parts via their CREATORs,
     * the same order that writeToParcel uses.
     */
    private constructor(parcel: Parcel) : this(
        channel = PVCodeChannelType.valueOf(parcel.readString()!!),
        codeLength = parcel.readInt(),
        retryOptions = PVRetryOptions.CREATOR.createFromParcel(parcel),
        animation = PVMessagesAnimation.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The channel is stored by its constant name, so valueOf on read needs that name among the
        // current constants.
        parcel.writeString(channel.name)
        parcel.writeInt(codeLength)
        retryOptions.writeToParcel(parcel, flags)
        animation.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PVMessagesSendCodeResponse> {

        override fun createFromParcel(parcel: Parcel) =
            PVMessagesSendCodeResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVMessagesSendCodeResponse?>(size)
    }
}
