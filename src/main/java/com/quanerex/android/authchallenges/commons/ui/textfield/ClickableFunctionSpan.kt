/*
 * Turns a click on a span of text into a call to a supplied callback, and draws that span with the
 * base clickable styling minus its underline. The kind value is read by both methods, but every
 * value leads to the same callback and the same drawing.
 */
package com.quanerex.android.authchallenges.commons.ui.textfield

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Holds the click callback and the kind value, which both methods below read.
 */
internal class ClickableFunctionSpan(
    private val callback: (View) -> Unit,
    private val kind: Int
) : ClickableSpan() {

    /**
     * The clicked view is passed straight to the callback for any kind.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> callback(view)
            else -> callback(view)
        }
    }

    /**
     * The base ClickableSpan styling is applied first and only the underline is then switched off,
     * so any other base styling stays in place.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        when (kind) {
            0 -> {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
            else -> {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }
    }
}
