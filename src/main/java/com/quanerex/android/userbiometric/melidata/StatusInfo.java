/*
 * Immutable pair of status strings for Gson; the @SerializedName annotations make the JSON keys
 * fingerprint_status and pin_password_pattern_status instead of the field names.
 */
package com.quanerex.android.userbiometric.melidata;

import com.google.gson.annotations.SerializedName;

/**
 * Biometric status info.
 */
public final class StatusInfo {
    @SerializedName("fingerprint_status")
    private final String fingerprintStatus;

    @SerializedName("pin_password_pattern_status")
    private final String otherStatus;

    public StatusInfo(final String fingerprintStatus, final String otherStatus) {
        this.fingerprintStatus = fingerprintStatus;
        this.otherStatus = otherStatus;
    }
}
