/*
 * Wraps a HeaderDetailComponentDataDTO payload as a parcelable component identified by its own
 * NAME key. writeToParcel lets the base class write its fields first and then appends the payload.
 * The Parcel constructor reads them back in the same order, so the two methods must stay aligned.
 */
package com.tortadex.driver.model.components.header.detail

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class HeaderDetailComponentDTO : ComponentDTO<HeaderDetailComponentDataDTO> {
    companion object {
        const val NAME = "delivery_detail_header_component"
        @JvmField val CREATOR: Parcelable.Creator<HeaderDetailComponentDTO> = object : Parcelable.Creator<HeaderDetailComponentDTO> {
            override fun createFromParcel(source: Parcel): HeaderDetailComponentDTO = HeaderDetailComponentDTO(source)
            override fun newArray(size: Int): Array<HeaderDetailComponentDTO?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The payload goes after the base fields; a null data is written as a null marker and read
        // back as null.
        parcel.writeParcelable(data, flags)
    }

    constructor(parcel: Parcel) : super(parcel){
        // Reads the payload with its own class's loader, after super(parcel) has already consumed
        // the base fields.
        data = parcel.readParcelable(HeaderDetailComponentDataDTO::class.java.classLoader)
    }
}
