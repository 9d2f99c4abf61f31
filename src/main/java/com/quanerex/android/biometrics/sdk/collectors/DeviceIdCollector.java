/*
 * Reads a telephony device identifier only when the phone state permission is granted, and frees a
 * MediaDrm with the call the running platform level offers. The identifier is null whenever the
 * permission, the telephony service or the read itself fails.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.telephony.TelephonyManager;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.quanerex.android.biometrics.sdk.interfaces.Marker2;

import java.util.UUID;

/**
 * Collector for device identification.
 */
public final class DeviceIdCollector implements Marker2 {

    public final Context context;
    
    public final UUID drmUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    
    public DeviceIdCollector(final Context context) {
        this.context = context;
    }
    
    /**
     * Gets the telephony device id, or null when the phone state permission
     * is missing or no telephony service is available.
     */
    public String getDeviceId() {
        String deviceId = null;
        
        if ((ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)) {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            
            if (manager != null) {
                try {
                    // Below API 26 the older getDeviceId call is used; from API 26 on, getImei is
                    // used instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        deviceId = manager.getDeviceId();
                    }
                    else {
                        deviceId = manager.getImei();
                    }
                }
                catch (final SecurityException e) {
                    // A SecurityException from either call yields null rather than reaching the
                    // caller.
                    deviceId = null;
                }
            }
        }
        
        return deviceId;
    }
    
    /**
     * Libera recursos en el MediaDrm.
     */
    public void releaseDrm(final MediaDrm mediaDrm) {
        // The API 27-and-below and API 28-and-up ranges never overlap, so exactly one of release
        // or close runs; mediaDrm must be non-null.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1)
            mediaDrm.release();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            mediaDrm.close();
    }
    
}
