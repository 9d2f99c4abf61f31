/*
 * A confirm-modal action that carries exactly the fields of ActionComponentDataDTO. It has no
 * fields of its own and does not override writeToParcel, so its parcel layout is the parent's.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ConfirmModalActionDTO constructor(parcel: Parcel) : ActionComponentDataDTO(parcel) {

    companion object {
        const val NAME = "confirm_modal_action"

        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmModalActionDTO> = ParcelableCreatorFactory(1)
    }

    override fun toString(): String {
        return "ConfirmModalActionDTO()${super.toString()}"
    }
}
