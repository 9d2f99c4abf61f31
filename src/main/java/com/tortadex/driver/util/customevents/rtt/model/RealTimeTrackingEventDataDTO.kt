/*
 * Extends the base custom event payload with the device to register and optional configurations.
 * The constructor reads them from a Parcel, and writeToParcel writes them back in the same order.
 */
package com.tortadex.driver.util.customevents.rtt.model

import android.os.Parcel

import com.tortadex.driver.model.customevent.CustomEventDataDTO
import com.tortadex.driver.model.step.ParcelCreatorDispatcher
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RealTimeTrackingEventDataDTO(parcel: Parcel) : CustomEventDataDTO(parcel) {

    /**
     * Initialized after the base constructor has consumed its own fields. The non-null assertion
     * throws if a null was written here.
     */
    val deviceToRegister: DeviceToRegister =
        parcel.readParcelable(DeviceToRegister::class.java.classLoader)!!
    val configurations: Configurations? = parcel.readParcelable(Configurations::class.java.classLoader)

    override fun toString(): String =
        "RealTimeTrackingEventDataDTO(deviceToRegister=$deviceToRegister, configurations=$configurations)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base fields go first to mirror the constructor's read order.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(deviceToRegister, flags)
        // A null is written as a null marker, which readParcelable gives back as null.
        parcel.writeParcelable(configurations, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher<RealTimeTrackingEventDataDTO>(24)

        const val NAME = "real_time_tracking_create"
    }
}
