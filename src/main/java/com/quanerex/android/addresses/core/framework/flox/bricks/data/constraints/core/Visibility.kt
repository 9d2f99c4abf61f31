package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

import android.view.View
import com.google.gson.annotations.SerializedName

/** Whether a brick's view shows; [androidVisibility] is the view's own value. */
enum class Visibility(val androidVisibility: Int) {
    @SerializedName("visible")
    VISIBLE(View.VISIBLE),

    @SerializedName("invisible")
    INVISIBLE(View.INVISIBLE),

    @SerializedName("gone")
    GONE(View.GONE)
}
