/*
 * Response holding only NavigationLinks. Gson parses it from JSON, and it is parceled by
 * delegating entirely to the links object.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RegistrationUpdateStepResponse(@com.google.gson.annotations.SerializedName("links") val links: NavigationLinks) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator<RegistrationUpdateStepResponse>(15) as Parcelable.Creator<RegistrationUpdateStepResponse>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel form is exactly the links object's own written fields, with nothing added
        // before or after.
        links.writeToParcel(out, flags)
    }
}
