package com.quanerex.android.andesui.linearprogress.factory

/** The resolved look of a linear progress indicator: its bar height in pixels and its colours. */
data class LinearProgressConfig(val height: Float, val indicatorColor: Int, val trackColor: Int)
