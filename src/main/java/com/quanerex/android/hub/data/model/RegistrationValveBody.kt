/*
 * Request body bundling a Navigation with a RequestContext, both private, for Gson serialization
 * and Parcel transport.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RegistrationValveBody(@com.google.gson.annotations.SerializedName("navigation") private val navigation: Navigation,
                                 @com.google.gson.annotations.SerializedName("context") private val context: RequestContext) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ModelParcelCreator<RegistrationValveBody>(16) as Parcelable.Creator<RegistrationValveBody>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Navigation is written before context with no separators or markers, so the reader must
        // restore them in the same order.
        navigation.writeToParcel(out, flags)
        context.writeToParcel(out, flags)
    }
}
