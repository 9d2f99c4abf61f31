/*
 * Carries the device display's pixel width, height and density as a Serializable value whose
 * fields Gson writes under the names in their annotations; it is filled only through setters and
 * has no getters.
 */
package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The display size of the device in pixels and its density.
 */
public class ScreenData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("density")
    private float density;

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setDensity(final float density) {
        this.density = density;
    }
}
