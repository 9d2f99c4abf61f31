package com.quanerex.android.flox.engine.flox_models

import com.google.gson.annotations.SerializedName

/** How the header is drawn: the standard bar, an expanded header or a transparent one. */
enum class HeaderMode {
    @SerializedName("default")
    DEFAULT,

    @SerializedName("expanded")
    EXPANDED,

    @SerializedName("transparent")
    TRANSPARENT
}
