package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.google.gson.annotations.SerializedName

/** Which side of a row a child sits on. */
enum class RowHorizontalAlignment {
    @SerializedName("left")
    LEFT,

    @SerializedName("center")
    CENTER,

    @SerializedName("right")
    RIGHT
}
