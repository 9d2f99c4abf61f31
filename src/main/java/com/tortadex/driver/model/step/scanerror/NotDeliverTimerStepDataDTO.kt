/*
 * Holds a shipment id for a timer step and parcels it as one long after the base step-data fields.
 */
package com.tortadex.driver.model.step.scanerror

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class NotDeliverTimerStepDataDTO constructor(
        parcel: Parcel
): StepDataDTO(parcel) {

    /**
     * This is read after the superclass constructor has taken its fields, which matches the order
     * in writeToParcel: super first, then writeLong.
     */
    val shipmentId: Long = parcel.readLong()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(shipmentId)
    }

    override fun toString(): String {
        return "NotDeliverTimerStepDataDTO(shipmentId=$shipmentId)" + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotDeliverTimerStepDataDTO> = ParcelCreatorDispatcher(8)
    }
}
