/*
 * Holds a checkbox row's title and checked state and serializes them after the base class's
 * fields. The checked state travels as a single byte. The constructor reads the title and then the
 * byte, matching the order in writeToParcel.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class CheckboxRowDataDTO : ComponentDataDTO {
    var title: String?
        private set
    /**
     * Set only while reading from a parcel; the private setter keeps it read-only for callers.
     */
    var checked: Boolean
        private set

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckboxRowDataDTO> = object : Parcelable.Creator<CheckboxRowDataDTO> {
            override fun createFromParcel(source: Parcel): CheckboxRowDataDTO = CheckboxRowDataDTO(source)
            override fun newArray(size: Int): Array<CheckboxRowDataDTO?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        // Any non-zero byte maps to true, so a written 1 reads back as true and a written 0 as
        // false.
        checked = parcel.readByte() != 0.toByte()
    }

    override fun toString(): String {
        return "CheckboxRowDataDTO(title=$title, checked=$checked) ${super.toString()}"
    }

    /**
     * Final so that subclasses of this open class cannot change the write order the constructor
     * expects.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeByte((if (checked) 1 else 0).toByte())
    }

    final override fun describeContents() = 0
}
