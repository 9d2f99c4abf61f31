/*
 * Holds the result of a code validation: a status and an optional transaction code. JSON is read
 * through PVCodeValidationResponseDeserializer, not by field reflection. In a parcel the status is
 * stored by its enum constant name, followed by the transaction code string, which may be null.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.authchallenges.phonevalidation.data.deserializer.PVCodeValidationResponseDeserializer
import com.quanerex.android.commons.serialization.annotations.Model

@JsonAdapter(PVCodeValidationResponseDeserializer::class)
@Model
data class PVCodeValidationResponse(
    @SerializedName("status")
    val status: PVCodeValidationResponseStatus,

    @SerializedName("transaction_code")
    val transactionCode: String?
) : Parcelable{

    /**
     * Reads the status name back with valueOf and then the nullable transaction code, in the same
     * order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(
        PVCodeValidationResponseStatus.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the constant name rather than the ordinal ties the parcel to constant names, so
        // the read side's valueOf needs the same set of names.
        parcel.writeString(status.name)
        parcel.writeString(transactionCode)
    }

    companion object CREATOR : Parcelable.Creator<PVCodeValidationResponse> {

        override fun createFromParcel(parcel: Parcel) =
            PVCodeValidationResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVCodeValidationResponse?>(size)
    }
}
