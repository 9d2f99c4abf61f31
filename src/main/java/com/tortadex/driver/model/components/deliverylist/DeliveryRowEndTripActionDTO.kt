/*
 * Parcels a delivery row end-trip action component, reading its nested data after the base class's
 * fields and writing it back in the same order.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeliveryRowEndTripActionDTO constructor(
    `in`: Parcel
) : ComponentDTO<DeliveryRowEndTripActionDataDTO>(`in`) {

    init {
        // Any read added before this line would shift the data read and break its match with
        // writeToParcel.
        data = `in`.readParcelable(DeliveryRowEndTripActionDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "delivery_row_end_action_component"

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowEndTripActionDTO> = ParcelableCreatorFactory(
            23
        )
    }
}
