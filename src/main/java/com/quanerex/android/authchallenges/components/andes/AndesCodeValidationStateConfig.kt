package com.quanerex.android.authchallenges.components.andes

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.color.AndesColor

/**
 * Styling for one validation state; helperText takes the helper text and returns the message to
 * show.
 */
interface AndesCodeValidationStateConfig {
    val backgroundColor: AndesColor

    val borderColor: AndesColor

    val iconColor: AndesColor

    fun helperText(text: String?): String?

    val textColor: AndesColor

    fun icon(context: Context): Drawable?
}
