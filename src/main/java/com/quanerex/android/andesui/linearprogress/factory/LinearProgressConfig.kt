package com.quanerex.android.andesui.linearprogress.factory

/** The resolved look of a linear progress indicator: its bar height in pixels. */
data class LinearProgressConfig(val height: Float)
