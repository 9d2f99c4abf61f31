/*
 * Shows a list, and an optional search box above it, inside one PopupWindow made when the menu is
 * constructed. setup() must run before show(), because show() returns without doing anything when
 * the window has no content view. setup() detaches the search box and list from any earlier
 * parent, stacks them in a white vertical column and configures the window. show() then sizes the
 * window from the width rule and the row limit, picks below or above the anchor, opens it and
 * notifies onShowListener. Dismissal is forwarded to onDismissListener.
 */
package com.quanerex.android.andesui.floatingmenu

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.floatingmenu.orientation.FloatingMenuOrientation
import com.quanerex.android.andesui.floatingmenu.rows.FloatingMenuRows
import com.quanerex.android.andesui.floatingmenu.width.FloatingMenuWidth
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.searchbox.AndesSearchbox
import com.tortadex.driver.R

/**
 * A list shown in a popup under (or, without room, above) an anchor view, with an optional search
 * box above it. setup() builds the content; show() opens it at an anchor.
 */
class FloatingMenu(
    private val context: Context?,
    private val list: RecyclerView?,
    private val width: FloatingMenuWidth,
    private val rows: FloatingMenuRows,
    private val orientation: FloatingMenuOrientation
) {

    /** Called when the menu is opened. */
    interface OnShowListener {
        fun onShow()
    }

    /**
     * Read by setup() to add the box, and by show() to allow one extra row of height; set it
     * before both.
     */
    var searchbox: AndesSearchbox? = null
    /**
     * Read only when the popup closes, so it may be set after setup().
     */
    var onDismissListener: PopupWindow.OnDismissListener? = null
    var onShowListener: OnShowListener? = null

    /**
     * Built with the constructor's context even when that is null; setup() is where a null context
     * fails.
     */
    private val window = PopupWindow(context)

    /** Puts the search box (when given) and the list into the popup. */
    fun setup() {
        // Throws IllegalStateException with this message when the menu was built without a
        // context.
        val ctx = checkNotNull(context) { "A floating menu needs a context" }
        val column = LinearLayout(ctx)
        column.orientation = LinearLayout.VERTICAL
        searchbox?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        list?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        column.background = ColorDrawable(ContextCompat.getColor(ctx, R.color.andes_white))
        window.contentView = column
        // Together with isFocusable, a touch outside the popup or the back key closes it.
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.elevation = 8 * ctx.resources.displayMetrics.density
        // Looks the listener up at dismiss time, so replacing it later still takes effect.
        window.setOnDismissListener { onDismissListener?.onDismiss() }
    }

    /** Opens the menu at [anchor]: below it, or above when the rows don't fit below. */
    fun show(anchor: View) {
        // Before setup() there is no content, so nothing opens and onShow is not called.
        val content = window.contentView ?: return
        val density = anchor.resources.displayMetrics.density
        window.width = when (width) {
            FloatingMenuWidth.FIXED -> anchor.width
            FloatingMenuWidth.COMPACT -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val rowHeight = (48 * density).toInt()
        // At density 2 a row is 96px, so five rows are 480px, or 576px with a search box.
        val maxHeight = rows.visibleRows * rowHeight + (searchbox?.let { rowHeight } ?: 0)
        // WRAP_CONTENT is negative, so COMPACT measures with no width limit; FIXED measures at
        // exactly the anchor's width. The height is left open to get the content's full height.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(if (window.width > 0) window.width else 0, if (window.width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // For example, content measuring 800px with a 576px cap gets 576px.
        val height = minOf(content.measuredHeight, maxHeight)
        window.height = height
        val visible = Rect()
        anchor.getWindowVisibleDisplayFrame(visible)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Both values are in window coordinates: visible bottom 1800, anchor top 1500 and anchor
        // height 100 leave 200px below.
        val roomBelow = visible.bottom - (location[1] + anchor.height)
        // With 200px of room and a 576px menu, the offset is -(100 + 576) = -676. This moves the
        // popup from the anchor's bottom edge to end at its top edge.
        val offsetY = if (orientation == FloatingMenuOrientation.DEFAULT && roomBelow < height) -(anchor.height + height) else 0
        window.showAsDropDown(anchor, 0, offsetY)
        onShowListener?.onShow()
    }

    fun dismiss() {
        // Closing a menu that isn't showing does nothing.
        if (window.isShowing) window.dismiss()
    }
}
