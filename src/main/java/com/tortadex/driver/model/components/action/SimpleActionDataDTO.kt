/*
 * Parcelable holding one nullable image id string. It implements Parcelable directly, so that
 * string is its entire parcel layout.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SimpleActionDataDTO(parcel: Parcel) : Parcelable {
    private var imageId: String? = parcel.readString()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleActionDataDTO> =
            ParcelableCreatorFactory<SimpleActionDataDTO>(8)
    }

    override fun toString(): String = "SimpleActionDataDTO(imageId=$imageId)"

    override fun describeContents(): Int = 0

    /**
     * Writes the single field that the constructor reads back. Any field added later must be
     * written and read in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageId)
    }
}
