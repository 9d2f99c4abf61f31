/*
 * Routes a click by action code: 0 moves the selector map to the last known location, 1 invokes
 * the tooltip's close callback if set, and any other code handles a checkbox inside a text field
 * wrapper.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

class WidgetClickListener(private val target: ViewGroup, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as AddressesSelectorMap).moveToLastKnownLocation()
            1 -> (target as AddressesTooltipView).onCloseButtonClicked?.invoke()
            else -> {
                var wrapper = (target as AndesTextFieldFloxWrapper)
                // view must be the clicked checkbox; its status is stored before choosing
                // onChecked or onUnchecked from the right brick's CheckboxData.
                wrapper.checkboxStatus = (view as AndesCheckbox).status
                if (wrapper.checkboxStatus == AndesCheckboxStatus.SELECTED) {
                    wrapper.flox.performEvents((wrapper.rightBrick?.data as? CheckboxData)?.onChecked)
                } else {
                    wrapper.flox.performEvents((wrapper.rightBrick?.data as? CheckboxData)?.onUnchecked)
                }
            }
        }
    }
}
