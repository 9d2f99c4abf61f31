/*
 * Holds a snapshot of the device as a setter-only bean that Gson serializes under the annotated
 * snake_case keys; with no getters, serialization is the only way the values leave the object.
 * Strings and the boxed ad tracking flag start as null, booleans as false and numbers as 0. An
 * unset field therefore either drops out of the JSON (nulls, under Gson's defaults) or is sent as
 * if it were a real value (primitives).
 */
package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The device a track was taken on: its build, hardware features, connectivity, memory, disk and
 * identifiers.
 */
public class DeviceData implements Serializable {

    /**
     * Fixed at 1: adding a field keeps older serialized forms readable, with the new field at its
     * default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Build fields are plain strings stored as given; nothing here checks or trims them.
     */
    @SerializedName("build_id")
    private String buildId;

    @SerializedName("fingerprint")
    private String fingerprint;

    @SerializedName("model")
    private String model;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("brand")
    private String brand;

    @SerializedName("device")
    private String device;

    @SerializedName("product")
    private String product;

    @SerializedName("platform")
    private String platform;

    @SerializedName("board_type")
    private String boardType;

    @SerializedName("hardware")
    private String hardware;

    @SerializedName("tags")
    private String tags;

    /**
     * Every has_* flag is a primitive, so a feature that is never reported is sent as false, the
     * same as one the device lacks.
     */
    @SerializedName("has_accelerometer")
    private boolean hasAccelerometer;

    @SerializedName("has_bluetooth")
    private boolean hasBluetooth;

    @SerializedName("has_camera")
    private boolean hasCamera;

    @SerializedName("has_compass")
    private boolean hasCompass;

    @SerializedName("has_flash")
    private boolean hasFlash;

    @SerializedName("has_front_camera")
    private boolean hasFrontCamera;

    @SerializedName("has_gps")
    private boolean hasGps;

    @SerializedName("has_gyroscope")
    private boolean hasGyroscope;

    @SerializedName("has_microphone")
    private boolean hasMicrophone;

    @SerializedName("has_nfc")
    private boolean hasNfc;

    @SerializedName("has_telephony")
    private boolean hasTelephony;

    @SerializedName("has_touch_screen")
    private boolean hasTouchScreen;

    /**
     * Codes are stored as raw ints; 0 is both the default and a possible value, so an unset field
     * cannot be told apart from a reported 0.
     */
    @SerializedName("connectivity_type")
    private int connectivityType;

    @SerializedName("connectivity_subtype")
    private int connectivitySubtype;

    @SerializedName("developer_mode_status")
    private int developerModeStatus;

    /**
     * Sizes are longs, so values above 2^31 - 1 (about 2.1 billion) fit without overflow.
     */
    @SerializedName("ram")
    private long ram;

    @SerializedName("disk_space")
    private long diskSpace;

    @SerializedName("free_disk_space")
    private long freeDiskSpace;

    /**
     * A boxed Boolean keeps three states: true, false and null, which Gson's defaults leave out of
     * the JSON.
     */
    @SerializedName("ad_tracking_enabled")
    private Boolean adTrackingEnabled;

    @SerializedName("ad_tracking_id")
    private String adTrackingId;

    @SerializedName("android_id")
    private String androidId;

    /**
     * Null unless setIMEI is called; the setter's name differs from the field's, but the key is
     * imei either way.
     */
    @SerializedName("imei")
    private String imei;

    @SerializedName("widevine_client_id")
    private String widevineClientId;

    @SerializedName("uuid")
    private String uuid;

    public void setBuildId(final String buildId) {
        this.buildId = buildId;
    }

    public void setFingerprint(final String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setManufacturer(final String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    public void setDevice(final String device) {
        this.device = device;
    }

    public void setProduct(final String product) {
        this.product = product;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public void setBoardType(final String boardType) {
        this.boardType = boardType;
    }

    public void setHardware(final String hardware) {
        this.hardware = hardware;
    }

    public void setTags(final String tags) {
        this.tags = tags;
    }

    public void setHasAccelerometer(final boolean hasAccelerometer) {
        this.hasAccelerometer = hasAccelerometer;
    }

    public void setHasBluetooth(final boolean hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    public void setHasCamera(final boolean hasCamera) {
        this.hasCamera = hasCamera;
    }

    public void setHasCompass(final boolean hasCompass) {
        this.hasCompass = hasCompass;
    }

    public void setHasFlash(final boolean hasFlash) {
        this.hasFlash = hasFlash;
    }

    public void setHasFrontCamera(final boolean hasFrontCamera) {
        this.hasFrontCamera = hasFrontCamera;
    }

    public void setHasGps(final boolean hasGps) {
        this.hasGps = hasGps;
    }

    public void setHasGyroscope(final boolean hasGyroscope) {
        this.hasGyroscope = hasGyroscope;
    }

    public void setHasMicrophone(final boolean hasMicrophone) {
        this.hasMicrophone = hasMicrophone;
    }

    public void setHasNfc(final boolean hasNfc) {
        this.hasNfc = hasNfc;
    }

    public void setHasTelephony(final boolean hasTelephony) {
        this.hasTelephony = hasTelephony;
    }

    public void setHasTouchScreen(final boolean hasTouchScreen) {
        this.hasTouchScreen = hasTouchScreen;
    }

    public void setConnectivityType(final int connectivityType) {
        this.connectivityType = connectivityType;
    }

    public void setConnectivitySubtype(final int connectivitySubtype) {
        this.connectivitySubtype = connectivitySubtype;
    }

    public void setDeveloperModeStatus(final int developerModeStatus) {
        this.developerModeStatus = developerModeStatus;
    }

    public void setRam(final long ram) {
        this.ram = ram;
    }

    /**
     * Total and free space come from separate setters, so nothing keeps the free space at or below
     * the total.
     */
    public void setDiskSpace(final long diskSpace) {
        this.diskSpace = diskSpace;
    }

    public void setFreeDiskSpace(final long freeDiskSpace) {
        this.freeDiskSpace = freeDiskSpace;
    }

    /**
     * Takes the boxed type, so callers can pass null to leave the flag unknown.
     */
    public void setAdTrackingEnabled(final Boolean adTrackingEnabled) {
        this.adTrackingEnabled = adTrackingEnabled;
    }

    public void setAdTrackingId(final String adTrackingId) {
        this.adTrackingId = adTrackingId;
    }

    public void setAndroidId(final String androidId) {
        this.androidId = androidId;
    }

    /**
     * Unlike the other setters, this name keeps the acronym in upper case; the JSON key stays
     * imei.
     */
    public void setIMEI(final String imei) {
        this.imei = imei;
    }

    public void setWidevineClientId(final String widevineClientId) {
        this.widevineClientId = widevineClientId;
    }

    /**
     * Stores the string as given; nothing here creates or checks the identifier.
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
