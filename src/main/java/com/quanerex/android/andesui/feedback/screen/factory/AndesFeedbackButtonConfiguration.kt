package com.quanerex.android.andesui.feedback.screen.factory

import android.view.View
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy

/**
 * Configuration data class to be shared between feedback screen and factory.
 * @param text button text.
 * @param visibility button visibility constant.
 * @param onClick listener to be used on button click.
 */
data class AndesFeedbackButtonConfiguration(
    val text: String?,
    val visibility: Int,
    val onClick: View.OnClickListener?,
    val hierarchy: AndesButtonHierarchy
)
