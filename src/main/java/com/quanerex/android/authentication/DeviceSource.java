/*
 * Supplies, for a given Context, a device identifier string and a JSON description of the device
 * profile.
 */
package com.quanerex.android.authentication;

import android.content.Context;

import com.google.gson.JsonObject;

public interface DeviceSource {

    String getDeviceId(final Context context);
    JsonObject getDeviceProfile(Context context);
}
