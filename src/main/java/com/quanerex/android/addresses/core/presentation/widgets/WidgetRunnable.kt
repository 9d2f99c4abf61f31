/*
 * Runs deferred layout work chosen by action code, and target must be the type that code casts to:
 * 0 enables my-location, 1 places and shows the tooltip, 2 drops the tooltip duplicate, and others
 * resize header and root to their measured heights.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setHeightToMeasured

class WidgetRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                (target as AddressesSelectorMap).enableMyLocation()
            }
            1 -> {
                val map = (target as AddressesSelectorMap)
                // The tooltip's bottom meets the pin's top: a pin top of 500 and a tooltip height
                // of 120 give y 380.
                map.tooltip.y = (map.pin.top - map.tooltip.height).toFloat()
                map.tooltip.visibility = View.VISIBLE
            }
            2 -> {
                val map = (target as AddressesSelectorMap)
                map.removeView(map.tooltipDuplicate)
                map.tooltipDuplicate = null
            }
            else -> {
                val view = (target as AddressesLayoutRefs)
                view.headerView.setHeightToMeasured()
                view.rootLayout.setHeightToMeasured()
            }
        }
    }
}
