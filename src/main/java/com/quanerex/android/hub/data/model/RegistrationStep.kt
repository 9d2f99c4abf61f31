/*
 * Pairs a step id with its RegistrationStepStatus; writeToParcel writes the id and then the
 * status, which ModelParcelCreator case 12 reads back in that order.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RegistrationStep(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status : RegistrationStepStatus
): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RegistrationStep> = ModelParcelCreator(12)
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        writeString(id)
        status.writeToParcel(dest, flags)
    }
}
