/*
 * Parcelable component that wraps an InfoRowDataDTO payload, keyed by NAME. The base class is
 * serialized first and the payload second, and the Parcel constructor reads in that same order.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class InfoRowDTO : ComponentDTO<InfoRowDataDTO> {
    companion object {
        const val NAME = "info_row_component"
        @JvmField val CREATOR: Parcelable.Creator<InfoRowDTO> = object : Parcelable.Creator<InfoRowDTO> {
            override fun createFromParcel(source: Parcel): InfoRowDTO = InfoRowDTO(source)
            override fun newArray(size: Int): Array<InfoRowDTO?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // A null payload round-trips as null.
        parcel.writeParcelable(data, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The nested payload is read with its own class's loader.
        data = parcel.readParcelable(InfoRowDataDTO::class.java.classLoader)
    }
}
