/*
 * Movement method that leaves a TextView's text inert. It puts the selection at the start once and
 * then handles no key, touch, trackball or generic motion event, so the text cannot be selected or
 * scrolled through this method.
 */
package com.quanerex.android.authchallenges.components.andes

import android.text.Selection
import android.text.Spannable
import android.text.method.MovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView

internal object NonSelectableMovementMethod : MovementMethod {
    /**
     * The cursor starts at offset 0 when the text is attached.
     */
    override fun initialize(widget: TextView, text: Spannable) = Selection.setSelection(text, 0)

    /**
     * Returning false reports the event as not handled, so the TextView gets no movement or
     * selection change from it.
     */
    override fun onKeyDown(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent) = false

    override fun onKeyUp(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent) = false

    override fun onKeyOther(view: TextView, text: Spannable, event: KeyEvent) = false

    /**
     * Touches are not handled either, so taps cannot place a cursor or start a selection.
     */
    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent) = false

    override fun onTrackballEvent(widget: TextView, text: Spannable, event: MotionEvent) = false

    /**
     * Taking focus changes nothing, which keeps the selection at offset 0.
     */
    override fun onTakeFocus(widget: TextView, text: Spannable, direction: Int) = Unit

    /**
     * Reports that arbitrary selection is not allowed.
     */
    override fun canSelectArbitrarily() = false

    override fun onGenericMotionEvent(widget: TextView, text: Spannable, event: MotionEvent) = false
}
