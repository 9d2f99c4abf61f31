/*
 * Gson model for screenlock_status inside SecurityStatus. The type key maps to blockType, flow and
 * app lock are boxed booleans, and fallback_status holds a nested FallbackStatus. Absent keys
 * leave fields null.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScreenlockStatus implements Serializable {

    private static final long serialVersionUID = -8109294033508428583L;

    @SerializedName("type")
    private String blockType;

    @SerializedName("flow_lock")
    private Boolean flowLock;

    @SerializedName("app_lock")
    private Boolean appLock;

    @SerializedName("fallback_status")
    private FallbackStatus fallbackStatus;

    public ScreenlockStatus() {
    }

}
