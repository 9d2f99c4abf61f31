/*
 * A component whose payload is a ShipmentParcelRowDataDTO. The payload is read from the parcel
 * after the fields ComponentDTO reads and is written back in the same order. NAME holds the
 * component's type string.
 */
package com.tortadex.driver.model.components.shipmentparcelrow

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ShipmentParcelRowDTO constructor(parcel: Parcel) :
    ComponentDTO<ShipmentParcelRowDataDTO>(parcel) {

    init {
        // A null written by writeParcelable comes back as null here, so data can be null after
        // construction.
        data = parcel.readParcelable(ShipmentParcelRowDataDTO::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    companion object {
        const val NAME = "shipment_parcel_row_component"

        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentParcelRowDTO> = ComponentCreator(26)
    }

}
