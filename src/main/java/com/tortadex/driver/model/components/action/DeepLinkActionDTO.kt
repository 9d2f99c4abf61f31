/*
 * Parcelable deep-link action that adds a nullable string and a boolean flag after its
 * superclass's fields. Reads happen in the constructor and writes in writeToParcel, and both must
 * keep the same order.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeepLinkActionDTO(parcel: Parcel) : ActionComponentDataDTO(parcel) {
    /**
     * Property initializers run after the superclass constructor, so this read takes the field
     * that follows the superclass's data in the parcel.
     */
    val data: String? = parcel.readString()
    /**
     * Any nonzero byte reads as true, so a stored 2 comes back as true and is written out again as
     * 1.
     */
    val isInternal: Boolean = parcel.readByte() != 0.toByte()

    /**
     * The superclass is written first so the layout matches the constructor, where the superclass
     * reads before these properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
        dest.writeByte(if (isInternal) 1.toByte() else 0.toByte())
    }

    companion object {
        const val NAME = "deeplink"

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkActionDTO> =
            ParcelableCreatorFactory<DeepLinkActionDTO>(3)
    }

    override fun toString(): String = "DeepLinkActionDTO(data='$data', isInternal=$isInternal)${super.toString()}"
}
