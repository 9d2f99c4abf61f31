/*
 * Parcelable logout action that adds one nullable string after its superclass's fields. The
 * constructor reads fields in the same order that writeToParcel writes them.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LogoutActionDTO(parcel: Parcel) : ActionComponentDataDTO(parcel) {
    val data: String? = parcel.readString()

    /**
     * The superclass must be written before data, because the constructor reads the superclass's
     * fields first and only then reads data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
    }

    override fun toString(): String = "LogoutActionDTO(data='$data')${super.toString()}"

    companion object {
        const val NAME = "logout"

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutActionDTO> =
            ParcelableCreatorFactory<LogoutActionDTO>(5)
    }
}
