package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.google.gson.annotations.SerializedName

/** Where the children of a row sit vertically. */
enum class RowVerticalAlignment {
    @SerializedName("top")
    TOP,

    @SerializedName("center")
    CENTER,

    @SerializedName("bottom")
    BOTTOM
}
