/*
 * Parcelable action data type with no fields of its own, so its whole parcel layout is the one its
 * superclass constructor reads and writes.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ConfirmTooltipActionDTO(parcel: Parcel) : ActionComponentDataDTO(parcel) {
    companion object {
        const val NAME = "confirm_tooltip_action"

        /**
         * The literal 2 must equal CONFIRM_TOOLTIP_ACTION_DTO in ParcelableCreatorFactory, or
         * unparcelling builds a different class.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmTooltipActionDTO> =
            ParcelableCreatorFactory<ConfirmTooltipActionDTO>(2)
    }

    override fun toString(): String = "ConfirmTooltipActionDTO()${super.toString()}"
}
