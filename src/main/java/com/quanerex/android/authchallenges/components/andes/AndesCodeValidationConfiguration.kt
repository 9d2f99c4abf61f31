package com.quanerex.android.authchallenges.components.andes

import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.color.AndesColor

/**
 * Resolved visual configuration of a code validation component.
 */
internal data class AndesCodeValidationConfiguration(
    val helperColor: AndesColor,
    val helperText: String?,
    val helperSize: Float,
    val labelColor: AndesColor,
    val labelText: String?,
    val labelSize: Float,
    val icon: Drawable?,
    val itemColor: AndesColor,
    val itemActiveColor: AndesColor
)
