/*
 * Parcelable component wrapper around a HeaderComponentDataDTO payload, identified by NAME.
 * writeToParcel writes the base-class fields and then the payload, and the Parcel constructor
 * reads them back in that same order.
 */
package com.tortadex.driver.model.components.header.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class HeaderComponentDTO : ComponentDTO<HeaderComponentDataDTO> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Appended after the base fields so that the constructor's readParcelable finds it next.
        parcel.writeParcelable(data, flags)
    }
    companion object {
        const val NAME = "header_component"
        @JvmField val CREATOR: Parcelable.Creator<HeaderComponentDTO> = object : Parcelable.Creator<HeaderComponentDTO> {
            override fun createFromParcel(source: Parcel): HeaderComponentDTO = HeaderComponentDTO(source)
            override fun newArray(size: Int): Array<HeaderComponentDTO?> = arrayOfNulls(size)
        }
    }
    constructor(parcel: Parcel) : super(parcel){
        // Uses the payload class's loader so the nested Parcelable can be instantiated.
        data = parcel.readParcelable(HeaderComponentDataDTO::class.java.classLoader)
    }
}
