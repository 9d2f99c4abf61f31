/*
 * Holds a title, an icon string and a background colour string for a shipment parcel row, parceled
 * after the ComponentDataDTO fields. Both sides move the three strings in the order title, icon,
 * backgroundColor, and any of them may be null.
 */
package com.tortadex.driver.model.components.shipmentparcelrow

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.loading.ComponentCreator
import com.tortadex.driver.model.step.ComponentDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ShipmentParcelRowDataDTO constructor(parcel: Parcel) : ComponentDataDTO(parcel){

    val title: String?
    val icon: String?
    val backgroundColor: String?

    init {
        // All three fields are strings, so reading them in another order would not fail but would
        // silently swap their values.
        title = parcel.readString()
        icon = parcel.readString()
        backgroundColor = parcel.readString()
    }

    override fun toString(): String {
        // toString lists icon before title, which differs from the parcel order.
        return "ShipmentParcelRowDataDTO(icon=$icon,title=$title,backgroundColor=$backgroundColor) ${super.toString()}"
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Same order as the constructor reads them
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentParcelRowDataDTO> = ComponentCreator(27)
    }

}
