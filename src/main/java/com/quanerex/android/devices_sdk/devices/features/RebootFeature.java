package com.quanerex.android.devices_sdk.devices.features;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Feature to retrieve information about the last time that the device was rebooted
 */
public class RebootFeature {

    /**
     * Seconds since boot, not a timestamp. The value is truncated, so 5999 ms gives 5.
     */
    public Long getRebootTime() {
        long ms = SystemClock.elapsedRealtime();
        return TimeUnit.MILLISECONDS.toSeconds(ms);
    }
}
