/*
 * Holds a phone number with its country code and formatting. JSON is read through
 * PVPhoneDeserializer. The Parcelable form is written and read when a PVPhone travels inside
 * PVCreatedNewResponse: the country code and number are plain strings placed around the nested
 * formatting part.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.deserializer.PVPhoneDeserializer
import com.quanerex.android.commons.serialization.annotations.Model

@JsonAdapter(PVPhoneDeserializer::class)
@Model
data class PVPhone(
    @SerializedName("country_code")
    private val countryCode: String,

    @SerializedName("formatting")
    val formatting: PVPhoneFormat,

    @SerializedName("number")
    val number: String
) : Parcelable {

    /**
     * The formatting is read between the two strings because writeToParcel writes it there. Null
     * strings read back as empty.
     */
    private constructor(parcel: Parcel) : this(
        countryCode = parcel.readString() ?: "",
        formatting = PVPhoneFormat.CREATOR.createFromParcel(parcel),
        number = parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        formatting.writeToParcel(parcel, flags)
        parcel.writeString(number)
    }

    companion object CREATOR : Parcelable.Creator<PVPhone> {

        override fun createFromParcel(parcel: Parcel) =
            PVPhone(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVPhone?>(size)
    }
}
