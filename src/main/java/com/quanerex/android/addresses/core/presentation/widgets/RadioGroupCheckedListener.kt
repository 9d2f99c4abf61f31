/*
 * Clears the group's form error on a check change and passes the checked option's key, found by
 * view id, to each onCheckedChange callback in order.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.widget.RadioGroup

class RadioGroupCheckedListener(private val radioGroup: AddressesRadioGroup) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (!radioGroup.ignoreChanges) {
            return
        }
        FormValidations.clearError(radioGroup)
        val selectedKey = radioGroup.optionsById[checkedId]?.key
        radioGroup.onCheckedChange.forEach { it(selectedKey!!) }
    }
}
