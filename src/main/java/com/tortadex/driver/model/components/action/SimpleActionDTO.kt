/*
 * Parcelable pairing a nested SimpleActionDataDTO with a connection string. It implements
 * Parcelable directly, so the layout is only these two fields, in the order written by
 * writeToParcel.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SimpleActionDTO(parcel: Parcel) : Parcelable {
    /**
     * The nested object comes first in the parcel, so it must be read before connection. It may be
     * null.
     */
    private var data: SimpleActionDataDTO? = parcel.readParcelable<SimpleActionDataDTO>(SimpleActionDataDTO::class.java.classLoader)
    private var connection: String? = parcel.readString()

    /**
     * The write order must match the declaration order of the properties above, because their
     * initializers read the parcel top to bottom.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        dest.writeString(connection)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "SimpleActionDTO(data=$data, connection=$connection)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleActionDTO> =
            ParcelableCreatorFactory<SimpleActionDTO>(7)
    }
}
