/*
 * Wraps the device profile session sent in a request body, which Gson names
 * device_profile_session. It is parcelled as one serializable object, and kind 1 of the shared
 * factory reads it back with readSerializable and casts it to MobileDeviceProfileSession.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

data class PVRequestContext(
    @SerializedName("device_profile_session")
    private val deviceProfileSession: MobileDeviceProfileSession
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(deviceProfileSession)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVRequestContext> = ParcelableFactory(1)
    }
}
