/*
 * Captures a serializable snapshot of the device: Build brand, device, product and manufacturer,
 * the primary ABI, screen density, and whether each of twelve hardware features is present. All
 * values are computed once, in the constructor. The Context and PackageManager fields are
 * transient, so serialization carries only the captured values.
 */
package com.quanerex.android.devices_sdk.devices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class VendorSpecificAttributes implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible while the field set does not change.
     */
    private final static long serialVersionUID = 8098381670948780347L;

    /**
     * Not final, because it is set only when a PackageManager is supplied; otherwise it stays
     * null.
     */
    private String platform;

    private final String brand;

    private final String device;

    private final String product;

    private final String manufacturer;

    private final transient Context context;

    private transient PackageManager packageManager;

    private float screenDensity;

    private boolean featureAccelerometer;

    private boolean featureBluetooth;

    private boolean featureCamera;

    private boolean featureCompass;

    private boolean featureFlash;

    private boolean featureFrontCamera;

    private boolean featureGps;

    private boolean featureGyroscope;

    private boolean featureMicrophone;

    private boolean featureNfc;

    private boolean featureTelephony;

    private boolean featureTouchScreen;

    /**
     * The Build fields are always filled. Every other value needs a non-null PackageManager;
     * without one, all feature flags stay false, platform stays null and screenDensity stays 0.
     */
    public VendorSpecificAttributes(final Context context, final PackageManager packageManager) {
        product = Build.PRODUCT;
        device = Build.DEVICE;
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        this.context = context;

        if (packageManager != null) {
            // Must be stored before the feature checks, which read this field rather than the
            // parameter.
            this.packageManager = packageManager;
            featureCamera = isFeatureCamera();
            featureFlash = isFeatureFlash();
            featureFrontCamera = isFeatureFrontCamera();
            platform = getPlatform();
            featureAccelerometer = isFeatureAccelerometer();
            featureBluetooth = isFeatureBluetooth();
            featureCompass = isFeatureCompass();
            featureGps = isFeatureGps();
            featureGyroscope = isFeatureGyroscope();
            featureMicrophone = isFeatureMicrophone();
            featureNfc = isFeatureNfc();
            featureTelephony = isFeatureTelephony();
            featureTouchScreen = isFeatureTouchScreen();
            screenDensity = getScreenDensity();
        }
    }

    private String getPlatform() {
        // First entry of Build.SUPPORTED_ABIS, the ABI the device prefers most.
        return Build.SUPPORTED_ABIS[0];
    }

    private float getScreenDensity() {
        // Display density scale factor of the context's resources, for example 2.0 on an xhdpi
        // screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Each feature method is a single hasSystemFeature lookup for one PackageManager feature
     * constant.
     */
    private boolean isFeatureAccelerometer() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    private boolean isFeatureBluetooth() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    private boolean isFeatureCamera() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private boolean isFeatureCompass() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
    }

    private boolean isFeatureFlash() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private boolean isFeatureFrontCamera() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    private boolean isFeatureGps() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    private boolean isFeatureGyroscope() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    private boolean isFeatureMicrophone() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    private boolean isFeatureNfc() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    private boolean isFeatureTelephony() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private boolean isFeatureTouchScreen() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }
}
