package com.quanerex.android.andesui.feedback.screen.header.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

/** The header of a feedback screen: its icon, title and description stacked in a column. */
class AndesFeedbackScreenHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    companion object {
        /**
         * Runs once a header view has been laid out: accessibility focus moves to it, so the
         * screen's result is read out first.
         */
        @JvmStatic
        fun onViewPosted(view: View) {
            view.isFocusable = true
            view.requestFocus()
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
