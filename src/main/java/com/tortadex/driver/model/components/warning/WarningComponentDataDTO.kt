/*
 * Holds the text and image id for a warning component and parcels them after the base
 * ComponentDataDTO fields.
 */
package com.tortadex.driver.model.components.warning

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class WarningComponentDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel) {
    /**
     * Read order is text, then imageId, and it must match writeToParcel. Both come back as
     * nullable strings, because readString can return null.
     */
    val text = parcel.readString()
    val imageId = parcel.readString()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields go first because the constructor chain reads them before text and imageId.
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeString(imageId)
    }

    override fun toString(): String {
        return "WarningComponentDataDTO{text='$text', imageId='$imageId'} ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningComponentDataDTO> = object : Parcelable.Creator<WarningComponentDataDTO> {
            override fun createFromParcel(p: Parcel): WarningComponentDataDTO = WarningComponentDataDTO(
                p
            )

            override fun newArray(size: Int): Array<WarningComponentDataDTO?> = arrayOfNulls(size)
        }
    }
}
