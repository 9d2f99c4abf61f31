package com.quanerex.android.andesui.feedback.screen.factory

import android.view.View
import android.view.ViewGroup

/**
 * Configuration data class to be shared between feedback screen and factory.
 * @param view body custom view to be displayed.
 * @param visibility body view visibility constant.
 * @param layoutParams Body view layout parameters.
 */
data class AndesFeedbackBodyConfiguration(
    val view: View?,
    val visibility: Int,
    val layoutParams: ViewGroup.LayoutParams
)
