package com.quanerex.android.flox.engine.flox_models.loading

import com.google.gson.annotations.SerializedName

/** Size of the loading spinner; [value] is the spinner's own size. */
enum class SpinnerSize(val value: Int) {
    @SerializedName("small")
    SMALL(0),

    @SerializedName("large")
    LARGE(1)
}
