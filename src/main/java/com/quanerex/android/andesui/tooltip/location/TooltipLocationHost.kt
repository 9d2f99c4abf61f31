package com.quanerex.android.andesui.tooltip.location

import android.view.View

/** What a tooltip location needs to place a tooltip: its target and its measured size. */
interface TooltipLocationHost {
    fun getTargetView(): View
    fun getTooltipWidth(): Float
    fun getTooltipHeight(): Float
    fun getEdgeMargin(): Float
}
