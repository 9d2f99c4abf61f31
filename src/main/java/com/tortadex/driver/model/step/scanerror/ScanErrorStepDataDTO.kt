/*
 * Holds a list of label strings for a scan error step and parcels it after the base step-data
 * fields.
 */
package com.tortadex.driver.model.step.scanerror

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ScanErrorStepDataDTO constructor(
        parcel: Parcel
): StepDataDTO(parcel) {

    /**
     * The constructor fills a fresh ArrayList from the parcel, so a list written empty reads back
     * empty rather than null.
     */
    private val invalidLabels: List<String> = ArrayList<String>().also {
        parcel.readList(it, String::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeList(invalidLabels)
    }

    override fun toString(): String {
        return "ScanErrorStepDataDTO(invalidLabels=$invalidLabels)" + super.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanErrorStepDataDTO> = ParcelCreatorDispatcher(10)
    }
}
