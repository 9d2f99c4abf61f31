/*
 * Parcels a logout step: the base step fields go first, then the optional nested data, and the
 * constructor reads them back in that same order.
 */
package com.tortadex.driver.model.step.logout

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.step.StepDataDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LogoutStepDTO(parcel: Parcel) : StepDTO(parcel) {

    /**
     * This runs after the superclass constructor has read its own fields, so the parcel is already
     * positioned at the nested data; a null written by writeParcelable reads back as null.
     */
    private val data: LogoutStepDataDTO? = parcel.readParcelable(LogoutStepDataDTO::class.java.classLoader)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun getData(): StepDataDTO? = data

    fun getLogoutData(): LogoutStepDataDTO? = data

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutStepDTO> = ParcelCreatorDispatcher(5)
    }
}
