/*
 * Response to a send-code request: the channel used, the channels available and the code length,
 * parcelled for kind 5 of the shared factory.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVSendCodeViaChannelResponse(
    @SerializedName("channel")
    private val channel: PVCodeChannelType,
    @SerializedName("availables_channels")
    private val availableChannels: List<PVCodeChannelType>,
    @SerializedName("code_length")
    private val codeLenght: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channel.name)
        // The count goes before the names so the reader knows how many to read. With two channels
        // the parcel holds channel, 2, name, name, length.
        out.writeInt(availableChannels.size)
        for (type in availableChannels) {
            out.writeString(type.name)
        }
        out.writeInt(codeLenght)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVSendCodeViaChannelResponse> = ParcelableFactory(5)
    }
}
