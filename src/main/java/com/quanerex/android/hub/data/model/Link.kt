/*
 * Parcelable wrapper for a single JSON "uri" string, written alone to the parcel and read back by
 * ModelParcelCreator case 1.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Link(@SerializedName("uri") val uri: String): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Link> = ModelParcelCreator(1)
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        writeString(uri)
    }
}
