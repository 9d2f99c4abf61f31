package com.quanerex.android.devices_sdk.devices;

import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import java.util.UUID;

/**
 * Reads the device's Widevine DRM unique id, which stays the same across app installs.
 */
public class WidevineClient {

    /** The Widevine DRM scheme. */
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /**
     * The id in Base64, or null when the device has no Widevine DRM or does not give the id.
     */
    public String getWidevineId() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE_UUID);
            final byte[] uniqueId = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            return uniqueId == null ? null : Base64.encodeToString(uniqueId, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        } finally {
            if (drm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    drm.close();
                } else {
                    drm.release();
                }
            }
        }
    }
}
