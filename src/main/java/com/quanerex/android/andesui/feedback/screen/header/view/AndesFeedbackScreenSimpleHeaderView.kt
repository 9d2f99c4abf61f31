package com.quanerex.android.andesui.feedback.screen.header.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The simple header of a feedback screen: a column whose card body ([cardViewBody]) holds the
 * header's content; messages about the header (such as a copied error code) are anchored to it.
 */
class AndesFeedbackScreenSimpleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val cardViewBody: FrameLayout = FrameLayout(context)

    init {
        orientation = VERTICAL
        addView(cardViewBody, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
