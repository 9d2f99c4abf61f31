/*
 * Wraps one MobileDeviceProfileSession under the JSON key device_profile_session and parcels it as
 * a single Serializable, which ParcelableModelCreator index 5 reads back.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

data class FARequestContext(
    @SerializedName("device_profile_session") private val deviceProfileSession: MobileDeviceProfileSession
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Request creators read this context inline through CREATOR (indices 0 and 6), so nothing
        // but the session may be written here or their later reads would shift.
        out.writeSerializable(deviceProfileSession)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FARequestContext> =
            ParcelableModelCreator<FARequestContext>(5)
    }
}
