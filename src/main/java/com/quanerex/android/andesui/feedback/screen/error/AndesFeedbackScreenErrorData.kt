package com.quanerex.android.andesui.feedback.screen.error

import android.graphics.drawable.Drawable
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton

/**
 * Object to load data error in error views.
 * @param title for View.
 * @param description for View.
 * @param asset illustration shown in the center view.
 * @param button with its corresponding text and onClick listener.
 */
data class AndesFeedbackScreenErrorData(
    val title: String,
    val description: String?,
    val asset: Drawable?,
    val button: AndesFeedbackScreenButton?
)
