/*
 * Wraps a single optional action for a delivery row action component and moves it through a Parcel
 * after the base class's fields.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeliveryRowActionDataDTO constructor(
    `in`: Parcel
) : ComponentDataDTO(`in`) {

    val action: ActionComponentDataDTO?

    init {
        action = `in`.readParcelable(ActionComponentDataDTO::class.java.classLoader)
    }

    override fun toString(): String {
        // This builds text such as DeliveryRowActionDataDTO{action=null} and then appends the base
        // class's toString directly after the closing brace.
        return "DeliveryRowActionDataDTO{" +
                "action=" + action +
                '}'.toString() + super.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // This mirrors the single read in init, and writeParcelable lets a null action read back
        // as null.
        dest.writeParcelable(action, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowActionDataDTO> = ParcelableCreatorFactory(
            20
        )
    }
}
