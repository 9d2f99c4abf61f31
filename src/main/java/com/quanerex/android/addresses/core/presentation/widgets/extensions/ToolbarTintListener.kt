/*
 * Registered as an AppBarLayout offset listener, it tints the toolbar's navigation icon with one
 * color when the bar becomes fully collapsed and with another once it leaves that state. The
 * cached range and collapsed flag persist between callbacks, so the filter changes only on those
 * transitions.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

internal class ToolbarTintListener(

    @param:ColorInt @field:ColorInt
    private val collapsedColor: Int,
    @param:ColorInt
    @field:ColorInt
    private val expandedColor: Int,
    private val toolbar: Toolbar
) : AppBarLayout.OnOffsetChangedListener {

    private var scrollRange = -1
    private var isCollapsed = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // -1 means the range has not been read yet; it is cached on the first callback.
        if (scrollRange == -1) {
            scrollRange = appBarLayout.totalScrollRange
        }

        // With a range of 200, an offset of -200 gives 0, the fully collapsed position.
        val realOffset = verticalOffset + scrollRange

        val newColor = when {
            !isCollapsed && realOffset == 0 -> {
                isCollapsed = true
                collapsedColor
            }
            isCollapsed && realOffset != 0 -> {
                isCollapsed = false
                expandedColor
            }
            else -> return
        }

        toolbar.navigationIcon?.setColorFilter(PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP))
    }
}
