package com.quanerex.android.mlwebkit.utils.extensions

/**
 * A hex color with or without its leading '#': six digits (RRGGBB) or eight (AARRGGBB).
 */
private val HEX_COLOR = Regex("^#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

fun String.isValidHexValue(): Boolean = HEX_COLOR.matches(this)
