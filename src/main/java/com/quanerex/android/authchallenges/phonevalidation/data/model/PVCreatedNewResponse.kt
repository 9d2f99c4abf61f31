/*
 * Holds the reply to creating a phone validation: its id, the phone, a status string, the channels
 * the code may use, an optional suggested channel and per-channel message settings. JSON is read
 * through PVCreatedNewResponseDeserializer. The Parcelable form writes each list as a count
 * followed by its elements, and the optional channel as a 0/1 flag followed by its name.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.deserializer.PVCreatedNewResponseDeserializer
import com.quanerex.android.commons.serialization.annotations.Model

@JsonAdapter(PVCreatedNewResponseDeserializer::class)
@Model
data class PVCreatedNewResponse(
    @SerializedName("available_channels")
    private val availableChannels: List<PVCodeChannelType>,

    @SerializedName("id")
    val id: String,

    @SerializedName("phone")
    val phone: PVPhone,

    @SerializedName("status")
    private val status: String,

    @SerializedName("suggested_channel")
    private val suggestedChannel: PVCodeChannelType?,

    @SerializedName("messages")
    val messages: List<PVMessagesSendCodeResponse>
) : Parcelable {

    /**
     * Positional arguments follow the write order in writeToParcel. List(n) runs its builder n
     * times in order, so each element is read right after its count.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { PVCodeChannelType.valueOf(parcel.readString()!!) },
        parcel.readString() ?: "",
        PVPhone.CREATOR.createFromParcel(parcel),
        parcel.readString() ?: "",
        if (parcel.readInt() == 0) null else PVCodeChannelType.valueOf(parcel.readString()!!),
        List(parcel.readInt()) { PVMessagesSendCodeResponse.CREATOR.createFromParcel(parcel) },
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two channels write the int 2 and then two names; an empty list writes just
        // 0.
        parcel.writeInt(availableChannels.size)
        for (type in availableChannels) {
            parcel.writeString(type.name)
        }
        parcel.writeString(id)
        phone.writeToParcel(parcel, flags)
        parcel.writeString(status)
        // This flag layout mirrors the read in the private constructor.
        if (suggestedChannel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(suggestedChannel.name)
        }
        // Each message writes its own nested part after the count, and the constructor reads them
        // back one by one through the message CREATOR.
        parcel.writeInt(messages.size)
        for (message in messages) {
            message.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PVCreatedNewResponse> {

        override fun createFromParcel(parcel: Parcel) =
            PVCreatedNewResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVCreatedNewResponse?>(size)
    }
}
