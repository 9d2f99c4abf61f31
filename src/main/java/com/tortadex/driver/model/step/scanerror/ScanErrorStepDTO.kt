/*
 * Parcels a step with optional scan error data, writing the base step fields and then the nested
 * payload; the constructor reads them back in the same order.
 */
package com.tortadex.driver.model.step.scanerror

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ScanErrorStepDTO constructor(
        parcel: Parcel
) : StepDTO(parcel) {
    private val data: ScanErrorStepDataDTO? = parcel.readParcelable(ScanErrorStepDTO::class.java.classLoader)

    /**
     * The payload must follow the base fields, because the constructor reads the base fields first
     * through StepDTO(parcel); swapping these writes would shift every read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun getData(): StepDataDTO? = data

    override fun toString(): String {
        return "ScanErrorStepDTO(data=$data)" + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanErrorStepDTO> = ParcelCreatorDispatcher(9)
    }
}
