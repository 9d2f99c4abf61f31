/*
 * Runnable that hides the given tooltip when run; every case value leads to hideTooltip.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import com.quanerex.android.andesui.tooltip.AndesTooltip

internal class TooltipDismissTask(private val tooltip: AndesTooltip, private val case: Int) :
    Runnable {

    override fun run() {
        when (case) {
            0 -> tooltip.hideTooltip()
            else -> tooltip.hideTooltip()
        }
    }

}
