package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.content.Context
import android.util.TypedValue
import com.google.gson.annotations.SerializedName

/** The spacing scale bricks use for margins, paddings and sizes, in dp. */
enum class Dimension(private val dp: Float) {
    @SerializedName("none")
    NONE(0f),

    @SerializedName("xxsmall")
    XXSMALL(4f),

    @SerializedName("xsmall")
    XSMALL(8f),

    @SerializedName("small")
    SMALL(12f),

    @SerializedName("medium")
    MEDIUM(16f),

    @SerializedName("large")
    LARGE(24f),

    @SerializedName("xlarge")
    XLARGE(32f),

    @SerializedName("xxlarge")
    XXLARGE(48f);

    /** The size in pixels on this device. */
    fun getDimensionPixelSize(context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
