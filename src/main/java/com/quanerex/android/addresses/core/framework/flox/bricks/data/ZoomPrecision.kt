/*
 * Assigns each precision level a zoom value, and only ROOFTOP gets more than 16.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

enum class ZoomPrecision(val zoomValue: Float) {
    ROOFTOP(17f),
    RANGE_INTERPOLATED(16f),
    GEOMETRIC_CENTER(16f),
    APPROXIMATE(16f);

    companion object
}
