/*
 * Combines a ClientState with a device profile session. The state is parcelled as a Parcelable and
 * the session through Java serialization, and ModelParcelCreator case 17 reads them back in that
 * order.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

data class RequestContext(
    @SerializedName("client_state") val clientState: ClientState,
    @SerializedName("device_profile_session") val deviceProfileSession: MobileDeviceProfileSession
): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RequestContext> = ModelParcelCreator(17)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest){
        clientState.writeToParcel(dest, flags)
        writeSerializable(deviceProfileSession)
    }
}
