/*
 * Holds one optional action for a delivery row and carries it through an Android Parcel. The base
 * ComponentDataDTO reads and writes its own fields first and this class handles the action after
 * them, so the constructor's read order must match writeToParcel's write order.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeliveryRowEndTripActionDataDTO constructor(`in`: Parcel) :
    ComponentDataDTO(`in`) {
    val action: ActionComponentDataDTO?

    init {
        // readParcelable gives null when a null action was written, which is why action is
        // nullable.
        action = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(action, flags)
    }

    override fun toString(): String {
        return "DeliveryRowEndTripActionDataDTO{" +
            "action=" + action +
            "}" + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowEndTripActionDataDTO> = ParcelableCreatorFactory(24)
    }
}
