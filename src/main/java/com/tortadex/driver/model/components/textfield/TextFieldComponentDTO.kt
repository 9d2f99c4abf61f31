/*
 * Parcels a text-field component. The base ComponentDTO reads and writes the shared fields first,
 * then this class appends the data payload as a nested Parcelable in the same position.
 */
package com.tortadex.driver.model.components.textfield

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TextFieldComponentDTO(parcel: Parcel) : ComponentDTO<TextFieldComponentDataDTO>(parcel) {
    /**
     * The super constructor runs first, so the parcel is already positioned at the nested data
     * here.
     */
    init {
        data = parcel.readParcelable(TextFieldComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "text_field_input_component"
        /**
         * Index 0 selects TextFieldComponentDTO in ComponentParcelCreator.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextFieldComponentDTO> =
            ComponentParcelCreator<TextFieldComponentDTO>(0)
    }
}
