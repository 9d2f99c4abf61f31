/*
 * Carries one flag for a logout step, stored as a single byte after the base step-data fields.
 */
package com.tortadex.driver.model.step.logout

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LogoutStepDataDTO(parcel: Parcel) : StepDataDTO(parcel) {

    /**
     * Any nonzero byte reads as true, and writeToParcel only writes 1 or 0, so a round trip keeps
     * the value.
     */
    val soft: Boolean = parcel.readByte() != 0.toByte()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte((if (soft) 1 else 0).toByte())
    }

    override fun toString(): String {
        return "LogoutStepDataDTO(soft=$soft)" + super.toString()
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutStepDataDTO> = ParcelCreatorDispatcher(6)
    }
}
