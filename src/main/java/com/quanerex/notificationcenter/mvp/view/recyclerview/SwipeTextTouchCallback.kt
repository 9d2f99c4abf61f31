package com.quanerex.notificationcenter.mvp.view.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d2
import androidx.recyclerview.widget.i0
import androidx.recyclerview.widget.j0
import androidx.recyclerview.widget.k0
import androidx.recyclerview.widget.l0
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar

/**
 * Draws a hint string beside a row while it is swiped, and raises the active row above its
 * siblings. Text size and margin come from the same context-derived value.
 */
class SwipeTextTouchCallback(recyclerView: RecyclerView) : k0() {

    private val textBounds = Rect()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = recyclerView.context.resources.getColor(R.color.notifcenter_row_text)
        textSize = kotlin.jvm.internal.e.x(recyclerView.context).toFloat()
    }
    private val textMargin = kotlin.jvm.internal.e.x(recyclerView.context)
    private val swipeText: String = recyclerView.context.resources.getString(R.string.notifcenter_swipe_text)
    private var swiping = false

    init {
        // Creates a touch helper driven by this callback and attaches it to the list
        val helper = l0(this)
        val previousRecyclerView = helper.r
        // Attaching again to the same list does nothing. Otherwise the previous list's listeners
        // are removed before the new list is wired up.
        if (previousRecyclerView !== recyclerView) {
            if (previousRecyclerView != null) {
                // Detach from the previously attached list
                previousRecyclerView.l0(helper)
                val attachedRecyclerView = helper.r
                val touchListener = helper.A
                attachedRecyclerView.q.remove(touchListener)
                if (attachedRecyclerView.r === touchListener) {
                    attachedRecyclerView.r = null
                }
                helper.r.C?.remove(helper)
                for (index in helper.p.size - 1 downTo 0) {
                    val recoverAnimation = helper.p[0] as i0
                    recoverAnimation.g.cancel()
                    helper.m.a(recoverAnimation.e)
                }
                helper.p.clear()
                helper.w = null
                helper.x = -1
                val velocityTracker = helper.t
                if (velocityTracker != null) {
                    velocityTracker.recycle()
                    helper.t = null
                }
                val gestureListener = helper.z
                if (gestureListener != null) {
                    gestureListener.a = false
                    helper.z = null
                }
                if (helper.y != null) {
                    helper.y = null
                }
            }
            helper.r = recyclerView
            val resources = recyclerView.resources
            // getDimension returns pixels scaled to the screen density, so the swipe escape
            // velocities scale with the display.
            helper.f = resources.getDimension(com.tortadex.driver.R.dimen.item_touch_helper_swipe_escape_velocity)
            helper.g = resources.getDimension(com.tortadex.driver.R.dimen.item_touch_helper_swipe_escape_max_velocity)
            helper.q = ViewConfiguration.get(helper.r.context).scaledTouchSlop
            helper.r.g(helper)
            helper.r.i(helper.A)
            helper.r.h(helper)
            helper.z = j0(helper)
            helper.y = ErrorSnackbar(helper.r.context, helper.z)
        }
    }

    override fun g(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: d2,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // Only action state 1 draws the hint. Every other state only moves the row.
        when (actionState) {
            // Swipe state: draw the hint text beside the moving row
            1 -> {
                val itemView = viewHolder.itemView
                val textWidth = textPaint.measureText(swipeText)
                textPaint.getTextBounds(swipeText, 0, swipeText.length, textBounds)
                // The text sits on the side the row is leaving. For dX > 0 it starts textMargin
                // from the left edge; otherwise it ends textMargin from the right edge, e.g. right
                // 1080, margin 16, width 200 gives x = 864.
                val x = if (dX > 0) itemView.left + textMargin.toFloat() else
                    itemView.right - textMargin - textWidth
                // The baseline is the row's centre plus half the text bounds height, so the glyphs
                // look vertically centred. Integer division: top 100, height 81, bounds 21 gives
                // 100 + 40 + 10 = 150.
                val y = itemView.top + itemView.height / 2 + textBounds.height() / 2

                canvas.drawText(swipeText, x, y.toFloat(), textPaint)
            }
        }
        val itemView = viewHolder.itemView
        // The tag is set only once per activation. This saves the original elevation before the
        // first raise, and later frames don't overwrite it.
        if (isCurrentlyActive && itemView.getTag(com.tortadex.driver.R.id.item_touch_helper_previous_elevation) == null) {
            val originalElevation = ViewCompat.q(itemView)
            var maxElevation = 0f
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child != itemView) {
                    val elevation = ViewCompat.q(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
            }
            // The row goes one above the highest sibling so it draws over all of them. With no
            // other children it ends at 1.
            ViewCompat.m0(itemView, maxElevation + 1f)
            itemView.setTag(com.tortadex.driver.R.id.item_touch_helper_previous_elevation, originalElevation)
        }
        // Translation is applied on every call, active or not, so the row follows dX/dY while it
        // settles too.
        itemView.translationX = dX
        itemView.translationY = dY
    }
}
