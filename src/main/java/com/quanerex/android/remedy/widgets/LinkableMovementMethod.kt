/*
 * A movement method that fires a ClickableSpan when the finger is released over it and selects the
 * span's text when pressed. All other touches go to Touch for scrolling. A link hit also sets
 * linkHit on a LinkableLabel, so the label knows the touch was consumed.
 */
package com.quanerex.android.remedy.widgets

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * This class provides methods to handle click special cases
 *
 */
public class LinkableMovementMethod : LinkMovementMethod() {

    public companion object {
        public var instance: LinkableMovementMethod? = null
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        // Move, cancel and other actions are never treated as link taps. They go straight to
        // scroll handling.
        if (action != MotionEvent.ACTION_UP &&
            action != MotionEvent.ACTION_DOWN
        ) {
            return Touch.onTouchEvent(widget, buffer, event)
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Converts the touch point into layout coordinates by removing padding and adding scroll.
        // For example, x = 120 with 16 px left padding and scrollX = 40 gives 144.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        // When several spans cover this offset, only the first one returned is used.
        val links = buffer.getSpans(off, off, ClickableSpan::class.java)

        return if (links.isNotEmpty()) {
            // The click fires only on ACTION_UP. ACTION_DOWN only highlights the span's text
            // range.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget)
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                                       buffer.getSpanEnd(links[0]))
            }
            // linkHit tells a LinkableLabel that a link consumed this touch.
            if (widget is LinkableLabel) {
                widget.linkHit = true
            }
            true
        } else {
            // On a miss, any link highlight is cleared and the event is scrolled. Returning false
            // leaves the event to the view.
            Selection.removeSelection(buffer)
            Touch.onTouchEvent(widget, buffer, event)
            false
        }
    }
}
