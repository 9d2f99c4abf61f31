/*
 * Parcels a delivery row action component, reading the nested data after the base class's fields
 * and writing it back in the same order.
 */
package com.tortadex.driver.model.components.deliverylist

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.action.ParcelableCreatorFactory
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DeliveryRowActionDTO constructor(
    `in`: Parcel
) : ComponentDTO<DeliveryRowActionDataDTO>(`in`) {

    init {
        // readParcelable uses this class loader to resolve the written class and its CREATOR.
        data = `in`.readParcelable(DeliveryRowActionDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "delivery_row_action_component"

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRowActionDTO> = ParcelableCreatorFactory(
            19
        )
    }
}
