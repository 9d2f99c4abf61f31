/*
 * Parcelable floating action component that adds no fields to ActionComponentDTO. Its only
 * addition is a NAME constant and a CREATOR.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class FloatingActionComponentDTO(parcel: Parcel) : ActionComponentDTO(parcel) {
    companion object {
        const val NAME = "floating_action_component"

        /**
         * Factory type 4 maps to FLOATING_ACTION_COMPONENT_DTO, so this CREATOR builds this class
         * and arrays of it.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FloatingActionComponentDTO> =
            ParcelableCreatorFactory<FloatingActionComponentDTO>(4)
    }
}
