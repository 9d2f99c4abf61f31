package com.quanerex.android.andesui.tooltip

import android.view.View

/** Posted task that shows a tooltip at its target view; every case value shows it the same way. */
class TooltipShowTask(private val tooltip: AndesTooltip, private val target: View, private val case: Int) : Runnable {

    override fun run() {
        when (case) {
            else -> tooltip.show(target)
        }
    }
}
