/*
 * Parcelable component wrapping a CheckboxRowDataDTO payload, keyed by NAME. writeToParcel writes
 * the base fields and then the payload, and the Parcel constructor reads them back in that same
 * order.
 */
package com.tortadex.driver.model.components.list

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CheckboxRowDTO : ComponentDTO<CheckboxRowDataDTO>{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Must stay after the base write to line up with the constructor's read.
        parcel.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "checkbox_input_component"
        @JvmField val CREATOR: Parcelable.Creator<CheckboxRowDTO> = object : Parcelable.Creator<CheckboxRowDTO> {
            override fun createFromParcel(source: Parcel): CheckboxRowDTO = CheckboxRowDTO(source)
            override fun newArray(size: Int): Array<CheckboxRowDTO?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads the payload after the base fields, using its class's loader.
        data = parcel.readParcelable(CheckboxRowDataDTO::class.java.classLoader)
    }
}
