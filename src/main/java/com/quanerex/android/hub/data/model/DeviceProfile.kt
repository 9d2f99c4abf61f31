/*
 * Parcelable model holding one JSON "id" string; writeToParcel writes only that string, and
 * ModelParcelCreator case 0 reads it back, so the two must stay in step.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceProfile(@SerializedName("id") val id: String): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeviceProfile> = ModelParcelCreator(0)
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        writeString(id)
    }
}
