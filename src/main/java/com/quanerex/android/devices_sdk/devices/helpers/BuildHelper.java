/*
 * Each getter returns the static Build value unchanged. An instance is needed because a subclass
 * or mock can override the getters, while Build's fields cannot be changed.
 */
package com.quanerex.android.devices_sdk.devices.helpers;

import android.os.Build;

/**
 * Reads the {@link Build} values the device features check, so that they can be replaced in tests.
 */
public class BuildHelper {

    public String getBuildTags() {
        return Build.TAGS;
    }

    public String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getBuildHardware() {
        return Build.HARDWARE;
    }

    public String getBuildModel() {
        return Build.MODEL;
    }

    public String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBuildProduct() {
        return Build.PRODUCT;
    }

    public String getBuildBrand() {
        return Build.BRAND;
    }

    public String getBuildDevice() {
        return Build.DEVICE;
    }

    public int getVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the constants N (24) and R (30), so that version checks compare getVersionSDK
     * against values that can also be replaced.
     */
    public int getVersionCodesN() {
        return Build.VERSION_CODES.N;
    }

    public int getVersionCodesR() {
        return Build.VERSION_CODES.R;
    }
}
