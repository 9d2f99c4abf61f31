/*
 * Holds three optional Link values. Each is written as a 0/1 presence flag, followed by the Link
 * when present, which is the format ModelParcelCreator case 3 reads.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NavigationLinks(
    @SerializedName("first") val first: Link?,
    @SerializedName("next") val next: Link?,
    @SerializedName("last") val last: Link?
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NavigationLinks> = ModelParcelCreator(3)
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        // Flag 0 means null and nothing follows it. For example, with only next set, the output is
        // 0, then 1 and the uri, then 0.
        if (first == null) {
            writeInt(0)
        } else {
            writeInt(1)
            first.writeToParcel(dest, flags)
        }

        if (next == null) {
            writeInt(0)
        } else {
            writeInt(1)
            next.writeToParcel(dest, flags)
        }

        if (last == null) {
            writeInt(0)
        } else {
            writeInt(1)
            last.writeToParcel(dest, flags)
        }
    }
}
