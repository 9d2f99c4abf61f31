package com.quanerex.android.xprod_flox_components.core.framework.flox.common

import com.google.gson.annotations.SerializedName

/** How a component's text is aligned; [viewValue] is the view's own gravity. */
enum class Gravity(val viewValue: Int) {
    @SerializedName("left")
    LEFT(android.view.Gravity.START),

    @SerializedName("center")
    CENTER(android.view.Gravity.CENTER_HORIZONTAL),

    @SerializedName("right")
    RIGHT(android.view.Gravity.END)
}
