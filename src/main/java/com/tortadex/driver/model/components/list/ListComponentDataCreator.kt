/*
 * Parcelable.Creator used as ListComponentDataDTO's CREATOR. It builds an instance by reading a
 * Parcel and allocates null-filled arrays of the requested size.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable

class ListComponentDataCreator : Parcelable.Creator<ListComponentDataDTO> {
    override fun createFromParcel(parcel: Parcel): ListComponentDataDTO {
        return ListComponentDataDTO(parcel)
    }

    override fun newArray(i: Int): Array<ListComponentDataDTO?> {
        return arrayOfNulls(i)
    }
}
