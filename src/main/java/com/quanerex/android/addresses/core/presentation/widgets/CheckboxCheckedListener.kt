/*
 * Clears the checkbox's form error on a check change, then runs its onChecked or onUnchecked
 * callback if one is set; nothing happens unless restoringState is true.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.widget.CompoundButton

class CheckboxCheckedListener(private val checkbox: AddressesCheckbox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!checkbox.restoringState) {
            return
        }
        FormValidations.clearError(checkbox)

        if (isChecked) {
            checkbox.onChecked?.invoke() ?: return
        } else {
            checkbox.onUnchecked?.invoke() ?: return
        }
    }
}
