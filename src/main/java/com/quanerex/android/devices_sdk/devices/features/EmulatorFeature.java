/*
 * Flags the device as an emulator by lowercasing Build values read through BuildHelper and
 * matching them against known emulator markers; a single match among thirteen checks is enough to
 * return true.
 */
package com.quanerex.android.devices_sdk.devices.features;

import androidx.annotation.NonNull;

import com.quanerex.android.devices_sdk.devices.helpers.BuildHelper;

/**
 * Feature to retrieve information about the emulator status of the device
 */
public class EmulatorFeature {

    /**
     * Markers are compared against lowercased Build values, so each must itself be lowercase to
     * match. Most are substring checks and a few are prefix checks, as chosen in isEmulator.
     */
    private static final String RANCHU = "ranchu";
    private static final String VBOX = "vbox86p";
    private static final String SDK = "sdk";
    private static final String GOLDFISH = "goldfish";
    private static final String GOOGLE_SDK = "google_sdk";
    private static final String GENERIC = "generic";
    private static final String UNKNOWN = "unknown";
    private static final String GENYMOTION = "genymotion";
    private static final String ANDROID_SDK = "android sdk built for x86";
    private static final String EMULATOR = "emulator";
    private static final String SIMULATOR = "simulator";

    private final BuildHelper buildHelper;

    /**
     * Constructor
     * @param buildHelper   Wrapper of Brand Build values
     */
    public EmulatorFeature(@NonNull final BuildHelper buildHelper) {
        this.buildHelper = buildHelper;
    }

    /**
     * Checks if the device is an emulator
     * @return   True in case that one of the criteria was fulfilled
     */
    public Boolean isEmulator() {
        // Each BuildHelper getter must return a non-null string here, because toLowerCase is
        // called on the result directly.
        String fingerprint = buildHelper.getBuildFingerprint().toLowerCase();
        String hardware = buildHelper.getBuildHardware().toLowerCase();
        String model = buildHelper.getBuildModel().toLowerCase();
        String manufacturer = buildHelper.getBuildManufacturer().toLowerCase();
        String product = buildHelper.getBuildProduct().toLowerCase();
        String brand = buildHelper.getBuildBrand().toLowerCase();

        // Brand and device must both start with "generic" for the first check to count; a brand of
        // "generic" with a device of "pixel" fails that check and falls through to the rest. The
        // product check is a plain substring test, so a product such as "sdk_gphone_x86" matches
        // on "sdk" alone.
        boolean result = (brand.startsWith(GENERIC) && buildHelper.getBuildDevice().toLowerCase().startsWith(GENERIC))
                || fingerprint.startsWith(GENERIC)
                || fingerprint.startsWith(UNKNOWN)
                || hardware.contains(GOLDFISH)
                || hardware.contains(RANCHU)
                || model.contains(GOOGLE_SDK)
                || model.contains(EMULATOR)
                || model.contains(ANDROID_SDK)
                || manufacturer.contains(GENYMOTION)
                || product.contains(SDK)
                || product.contains(VBOX)
                || product.contains(EMULATOR)
                || product.contains(SIMULATOR);
        return result;
    }

}
