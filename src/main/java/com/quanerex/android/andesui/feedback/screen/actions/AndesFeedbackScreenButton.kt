package com.quanerex.android.andesui.feedback.screen.actions

import android.view.View

/**
 * Feedback screen button configuration.
 * @property text Button text.
 * @property onClick Click listener for the button.
 */
data class AndesFeedbackScreenButton(
    val text: String,
    val onClick: View.OnClickListener
)
