/*
 * Open parcelable component wrapping a ListComponentDataDTO payload, keyed by NAME. The base
 * fields are written first and the payload after them, and the Parcel constructor reads them back
 * in that order.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class ListComponentDTO : ComponentDTO<ListComponentDataDTO> {
    companion object {
        const val NAME = "list_component"
        @JvmField val CREATOR: Parcelable.Creator<ListComponentDTO> = object : Parcelable.Creator<ListComponentDTO> {
            override fun createFromParcel(source: Parcel): ListComponentDTO = ListComponentDTO(source)
            override fun newArray(size: Int): Array<ListComponentDTO?> = arrayOfNulls(size)
        }
    }

    /**
     * Final so that subclasses cannot change the written layout the constructor reads.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The payload class's loader lets readParcelable instantiate the payload.
        data = parcel.readParcelable(ListComponentDataDTO::class.java.classLoader)
    }
}
