/*
 * Parcelable governance section holding app_name and nordic_version, written to the parcel as two
 * strings in that order.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.hub.data.model.ModelParcelCreator

data class WebArgsGovernance(
    @SerializedName("app_name") private val appName: String,
    @SerializedName("nordic_version") val nordicVersion: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order appName then nordicVersion is the order a reader must use; Gson can leave
        // either field null when its key is absent.
        out.writeString(appName)
        out.writeString(nordicVersion)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ModelParcelCreator<WebArgsGovernance>(28)
    }
}
