/*
 * Request body that sends a transaction code with a RequestContext. Both fields are private, so
 * only Gson, the data class members and the parcel code read them.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RegistrationUpdateStepBody(@com.google.gson.annotations.SerializedName("transaction_code") private val transactionCode: String,
                                      @com.google.gson.annotations.SerializedName("context") private val context: RequestContext) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator<RegistrationUpdateStepBody>(14) as Parcelable.Creator<RegistrationUpdateStepBody>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transactionCode)
        // The context's fields follow the transaction code inline in the same parcel, so the
        // reader takes the string first.
        context.writeToParcel(out, flags)
    }
}
