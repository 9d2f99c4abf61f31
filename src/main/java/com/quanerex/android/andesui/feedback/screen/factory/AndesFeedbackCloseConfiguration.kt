package com.quanerex.android.andesui.feedback.screen.factory

import android.view.View

/**
 * Configuration data class to be shared between feedback screen and factory.
 * @param visibility close button visibility constant.
 * @param onClick listener to be used on close button click.
 * @param tintColor close button tint color.
 */
data class AndesFeedbackCloseConfiguration(
    val visibility: Int,
    val onClick: View.OnClickListener?,
    val tintColor: Int
)
