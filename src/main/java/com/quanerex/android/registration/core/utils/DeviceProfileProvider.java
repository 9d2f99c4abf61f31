/*
 * Builds a DeviceProfileData from a MobileDeviceProfileSession by serializing the session to JSON
 * and parsing it back into a Gson JsonObject. Any exception in that round trip is logged and
 * yields null data. Callers therefore always get a non-null DeviceProfileData, whose data may be
 * null.
 */
package com.quanerex.android.registration.core.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.registration.core.networking.dtos.DeviceProfileData;

public final class DeviceProfileProvider {

    public static DeviceProfileData getDeviceProfile(Context context) {
        JsonObject data;

        try {
            // Only the application context reaches the session, never a passed-in Activity. The
            // JSON round trip turns the session into a JsonObject.
            String json = SerializationManager.getInstance().serialize(
                    new MobileDeviceProfileSession(context.getApplicationContext()));
            data = SerializationManager.getInstance().deserialize(json, JsonObject.class);
        } catch (Exception e) {
            // The exception is swallowed after logging, and null data is passed on in its place.
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Failed to get device profile data", e);
            data = null;
        }

        DeviceProfileData deviceProfileParams = new DeviceProfileData();
        deviceProfileParams.setData(data);
        return deviceProfileParams;
    }
}
