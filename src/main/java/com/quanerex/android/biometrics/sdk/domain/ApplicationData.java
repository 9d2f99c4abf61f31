/*
 * Carries the calling app's facts as a setter-only bean that Gson writes as JSON under the
 * snake_case names in the annotations; nothing here reads the fields back. Primitive flags start
 * as false, so a permission that is never set is sent as false, the same as one that is not held.
 */
package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The app a track was taken in: its package, build, signatures and the permissions it holds.
 */
public class ApplicationData implements Serializable {

    /**
     * Kept at 1 so streams written before a field is added still deserialize; renaming or retyping
     * a field needs care because the UID will not flag the change.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("package_name")
    private String packageName;

    /**
     * The JSON key is is_debug whatever the field or setter are called; with the annotation,
     * renaming the Java members changes nothing in the output.
     */
    @SerializedName("is_debug")
    private boolean isDebug;

    /**
     * Null until set; with Gson's default settings a null field is left out of the JSON instead of
     * being sent as null.
     */
    @SerializedName("signatures")
    private List<String> signatures;

    @SerializedName("sdk_version")
    private String sdkVersion;

    @SerializedName("perm_bluetooth")
    private boolean permBluetooth;

    @SerializedName("perm_calendar")
    private boolean permCalendar;

    @SerializedName("perm_call_phone")
    private boolean permCallPhone;

    @SerializedName("perm_camera")
    private boolean permCamera;

    @SerializedName("perm_contacts")
    private boolean permContacts;

    @SerializedName("perm_location")
    private boolean permLocation;

    @SerializedName("perm_nfc")
    private boolean permNfc;

    @SerializedName("perm_sms")
    private boolean permSms;

    @SerializedName("perm_storage")
    private boolean permStorage;

    @SerializedName("perm_vibrate")
    private boolean permVibrate;

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setIsDebug(final boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setSignatures(final List<String> signatures) {
        this.signatures = signatures;
    }

    public void setSdkVersion(final String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPermBluetooth(final boolean permBluetooth) {
        this.permBluetooth = permBluetooth;
    }

    public void setPermCalendar(final boolean permCalendar) {
        this.permCalendar = permCalendar;
    }

    public void setPermCallPhone(final boolean permCallPhone) {
        this.permCallPhone = permCallPhone;
    }

    public void setPermCamera(final boolean permCamera) {
        this.permCamera = permCamera;
    }

    public void setPermContacts(final boolean permContacts) {
        this.permContacts = permContacts;
    }

    public void setPermLocation(final boolean permLocation) {
        this.permLocation = permLocation;
    }

    public void setPermNfc(final boolean permNfc) {
        this.permNfc = permNfc;
    }

    public void setPermSms(final boolean permSms) {
        this.permSms = permSms;
    }

    public void setPermStorage(final boolean permStorage) {
        this.permStorage = permStorage;
    }

    public void setPermVibrate(final boolean permVibrate) {
        this.permVibrate = permVibrate;
    }
}
