/*
 * Gson model for the face status response. refreshTime is a primitive and reads 0 when its key is
 * missing, while enabled stays null.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FaceStatus implements Serializable {

    private static final long serialVersionUID = 1553218318885839790L;

    @SerializedName("refresh_time")
    private long refreshTime;

    @SerializedName("enabled")
    private Boolean enabled;

    public FaceStatus() {
    }
}
