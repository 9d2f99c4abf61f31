/*
 * Holds a list of LabelData entries and serializes it after the base class's fields, using Parcel
 * list calls.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import com.tortadex.driver.model.list.LabelData
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class ListComponentDataDTO : ComponentDataDTO {
    val values : MutableList<LabelData>

    companion object {
        // Points to the separate ListComponentDataCreator instead of an inline object.
        @JvmField val CREATOR = ListComponentDataCreator()
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeList(values)
    }

    final override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : super(parcel) {
        // readList fills a list that already exists, so the list is created empty before reading;
        // an empty written list leaves it empty.
        values = mutableListOf()
        // LabelData's loader is used to rebuild each element.
        parcel.readList(values, LabelData::class.java.classLoader)
    }

    override fun toString(): String {
        return "ListComponentDataDTO(values='$values') ${super.toString()}"
    }
}
