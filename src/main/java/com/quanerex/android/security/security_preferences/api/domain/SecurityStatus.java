/*
 * Top-level Gson model returned by fetchSecurityStatus. It combines a refresh time with nested
 * granularity, screen lock and window time configurations; all fields are boxed or objects, so
 * missing keys leave them null.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityStatus implements Serializable {

    private static final long serialVersionUID = 1553218318885839790L;

    @SerializedName("refresh_time")
    private Long refreshTime;

    @SerializedName("granularity_config")
    private GranularityConfig granularityConfig;

    @SerializedName("screenlock_status")
    private ScreenlockStatus screenlockStatus;

    @SerializedName("window_time_config")
    private WindowTimeConfig windowTimeConfig;

    public SecurityStatus() {
    }

}
