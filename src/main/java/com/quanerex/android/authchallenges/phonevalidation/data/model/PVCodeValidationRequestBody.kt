/*
 * Holds the code to check and its request context for a code-validation call. Gson maps it to JSON
 * by the SerializedName keys, and it can be parceled as a Parcelable. The private constructor
 * reads fields in the same order writeToParcel writes them, so the two must change together.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PVCodeValidationRequestBody(

    @SerializedName("code")
    private val code: String,

    @SerializedName("context")
    private val context: PVRequestContext,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        code = parcel.readString() ?: "",
        context = PVRequestContext.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // The context writes its own part after the code string, which is where the private
        // constructor hands the parcel to its CREATOR.
        context.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PVCodeValidationRequestBody> {

        override fun createFromParcel(parcel: Parcel) =
            PVCodeValidationRequestBody(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PVCodeValidationRequestBody?>(size)
    }
}
