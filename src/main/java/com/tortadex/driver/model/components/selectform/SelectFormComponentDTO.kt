/*
 * A component whose payload is a SelectFormComponentDataDTO. The payload is read from the parcel
 * after the fields ComponentDTO reads, and it is written back after them. NAME holds the
 * component's type string.
 */
package com.tortadex.driver.model.components.selectform

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SelectFormComponentDTO constructor(parcel: Parcel) :
    ComponentDTO<SelectFormComponentDataDTO>(parcel) {

    init {
        // The payload is the last value read, so writeToParcel must write it last, after super, or
        // every later read shifts.
        data = parcel.readParcelable(SelectFormComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "form_select_and_text_input_component"

        @JvmField
        val CREATOR: Parcelable.Creator<SelectFormComponentDTO> = ComponentCreator(20)
    }

}
