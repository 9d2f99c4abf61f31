/*
 * Reads the fingerprint status and the PIN, password or pattern status through UserBiometricUtils,
 * and hands them out as a StatusInfo, a string map or a JSON string. Both values live in static
 * fields shared by every instance. Each getter calls refreshStatus first, so it returns fresh
 * values and overwrites whatever earlier calls left there.
 */
package com.quanerex.android.userbiometric.melidata;

import android.content.Context;

import com.google.gson.Gson;
import com.quanerex.android.userbiometric.UserBiometricUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects information about the biometric status and set it on variables.
 */
public class DeviceSecurityFeatureProvider {
    public static String fingerprintStatus = "";
    public static String systemSecurityStatus = "";

    /**
     * To refresh the differents status.
     *
     * @param context to access to system and user biometric values
     */
    public final void refreshStatus(final Context context) {
        fingerprintStatus = UserBiometricUtils.getFingerprintStatus(context);
        systemSecurityStatus = UserBiometricUtils.getSystemSecurityStatus(context);
    }

    public StatusInfo getStatusInfo(final Context context) {
        refreshStatus(context);
        return new StatusInfo(fingerprintStatus, systemSecurityStatus);
    }

    public Map<String, String> getStatusInfoMap(final Context context) {
        refreshStatus(context);
        final Map<String, String> statusInfoMap = new HashMap<>();
        // These keys match the @SerializedName names of StatusInfo, so the map and the JSON string
        // carry the same field names.
        statusInfoMap.put("fingerprint_status", fingerprintStatus);
        statusInfoMap.put("pin_password_pattern_status", systemSecurityStatus);
        return statusInfoMap;
    }

    public String getStatusInfoString(final Context context) {
        refreshStatus(context);
        final Gson gson = new Gson();
        return gson.toJson(new StatusInfo(fingerprintStatus, systemSecurityStatus));
    }
}
