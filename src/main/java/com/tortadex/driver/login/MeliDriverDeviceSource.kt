/*
 * Supplies device data to the authentication library. The profile is a MobileDeviceProfileSession
 * turned into a JSON object by the shared Gson instance, and the id comes straight from that
 * class's static helper.
 */
package com.tortadex.driver.login

import android.content.Context
import com.google.gson.JsonObject
import com.quanerex.android.authentication.DeviceSource
import com.quanerex.android.commons.serialization.Serializer
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

class MeliDriverDeviceSource : DeviceSource {
    override fun getDeviceProfile(context: Context): JsonObject {
        val mobileDeviceProfileSession = MobileDeviceProfileSession(context)
        return Serializer.getInstance().gson.toJsonTree(mobileDeviceProfileSession).asJsonObject
    }

    override fun getDeviceId(context: Context): String? {
        return MobileDeviceProfileSession.getDeviceId(context)
    }
}
