/*
 * Holds a list of row components with a focused row index, an identifier string for the focused
 * row and a decorator style, and moves them through a Parcel. init reads these four fields after
 * the base ComponentDataDTO fields, in the same order writeToParcel writes them.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ListDataDTO constructor(`in`: Parcel) :
    ComponentDataDTO(`in`) {
    val focusedRow: Int
    val identificationFocusedRow: String?
    val values: List<ComponentDTO<ComponentDataDTO>>
    val decoratorStyle: String?

    init {
        focusedRow = `in`.readInt()
        identificationFocusedRow = `in`.readString()
        // readList fills an existing list instead of returning one, so a fresh ArrayList is filled
        // and then assigned to the read-only values property.
        val values: ArrayList<ComponentDTO<ComponentDataDTO>> = ArrayList()
        `in`.readList(values, ComponentDTO::class.java.classLoader)
        this.values = values
        decoratorStyle = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(focusedRow)
        dest.writeString(identificationFocusedRow)
        dest.writeList(values)
        dest.writeString(decoratorStyle)
    }

    override fun toString(): String {
        return "ListDataDTO(" +
            "focusedRow=" + focusedRow +
            ", identificationFocusedRow=" + identificationFocusedRow +
            ", values=" + values +
            ", decoratorStyle=" + decoratorStyle +
            ") " + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListDataDTO> = ParcelableCreatorFactory(28)
    }
}
