package com.quanerex.android.mlwebkit.webkitcomponent.utils

/**
 * Elevations of the web view's toolbar, in dp.
 */
object ToolbarElevation {
    const val NONE_DP = 0
    const val DEFAULT_DP = 4
}
