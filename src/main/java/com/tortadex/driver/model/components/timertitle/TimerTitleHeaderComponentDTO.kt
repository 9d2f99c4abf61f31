/*
 * Parcels a timer title header component. The base ComponentDTO handles the shared fields, and the
 * data payload follows them as one nested Parcelable. Reading and writing happen in that same
 * order.
 */
package com.tortadex.driver.model.components.timertitle

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TimerTitleHeaderComponentDTO(parcel: Parcel) : ComponentDTO<TimerTitleHeaderComponentDataDTO>(parcel) {
    /**
     * This runs after the super constructor has consumed the base fields, so the next item in the
     * parcel is the data payload.
     */
    init {
        data = parcel.readParcelable(TimerTitleHeaderComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "timer_title_header_component"

        /**
         * Index 2 selects TimerTitleHeaderComponentDTO in ComponentParcelCreator.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TimerTitleHeaderComponentDTO> =
            ComponentParcelCreator<TimerTitleHeaderComponentDTO>(2)
    }
}
