package com.quanerex.android.andesui.snackbar.factory

import android.view.View
import com.quanerex.android.andesui.color.AndesColor

/** The resolved look of a snackbar shown over [view]: colours, corner radius and margins in pixels. */
data class SnackbarConfiguration(
    val view: View,
    val backgroundColor: AndesColor,
    val iconColor: AndesColor,
    val borderColor: AndesColor,
    val radius: Int,
    val leftMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int
)
