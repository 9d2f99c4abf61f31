/*
 * Gson maps the JSON strings "dark" and "light" to these constants through @SerializedName.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public enum StatusBarTextStyle {
    @SerializedName("dark")
    DARK,

    @SerializedName("light")
    LIGHT;
}
