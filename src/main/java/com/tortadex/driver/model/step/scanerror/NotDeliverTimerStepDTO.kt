/*
 * Parcels a step with an optional timer payload, writing the base step fields first and the
 * payload second; reading follows the same order.
 */
package com.tortadex.driver.model.step.scanerror

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class NotDeliverTimerStepDTO constructor(
        parcel: Parcel
) : StepDTO(parcel) {

    private val data: NotDeliverTimerStepDataDTO? = parcel.readParcelable(NotDeliverTimerStepDataDTO::class.java.classLoader)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun getData(): StepDataDTO? = data

    /**
     * Returns the same object as getData but typed as the timer payload, so callers need no cast.
     */
    fun getTimerData(): NotDeliverTimerStepDataDTO? = data

    override fun toString(): String {
        return "NotDeliverTimerStepDTO(data=$data)" + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotDeliverTimerStepDTO> = ParcelCreatorDispatcher(7)
    }

}
