/*
 * Gson reads each serialized name into the constant holding the matching Android flag; a name not
 * listed here matches no constant.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.google.gson.annotations.SerializedName

/** Gravity of a brick's content, by its server name; [value] is the android.view.Gravity flag. */
enum class Gravity(val value: Int) {
    /**
     * START and END follow the layout direction, so in a right-to-left layout START is the right
     * side.
     */
    @SerializedName("start")
    START(android.view.Gravity.START),

    @SerializedName("center")
    CENTER(android.view.Gravity.CENTER),

    @SerializedName("end")
    END(android.view.Gravity.END),

    @SerializedName("top")
    TOP(android.view.Gravity.TOP),

    @SerializedName("bottom")
    BOTTOM(android.view.Gravity.BOTTOM),

    /**
     * Centers on one axis only, while CENTER centers on both.
     */
    @SerializedName("center_vertical")
    CENTER_VERTICAL(android.view.Gravity.CENTER_VERTICAL),

    @SerializedName("center_horizontal")
    CENTER_HORIZONTAL(android.view.Gravity.CENTER_HORIZONTAL)
}
