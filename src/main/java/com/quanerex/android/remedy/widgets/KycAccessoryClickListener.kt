/*
 * Handles clicks on a KycTextField accessory. In mode 0 the clicked view is a checkbox: its
 * selected state is stored on the field and then reported. Any other mode reports a link click. If
 * no accessory listener is set, nothing is reported.
 */
package com.quanerex.android.remedy.widgets

import android.view.View
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

/**
 * A {@link View.OnClickListener} for Kyc accessories
 *
 */
class KycAccessoryClickListener(
    private val textField: KycTextField,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (mode == 0) {
            // In mode 0 the clicked view must be an AndesCheckbox, or this cast throws.
            textField.accessoryChecked =
                (view as AndesCheckbox).status == AndesCheckboxStatus.SELECTED
            val accessoryListener = textField.accesoryListener
            if (accessoryListener != null) {
                accessoryListener.onAccessoryCheckedChanged(textField.accessoryChecked)
            }
        } else {
            val accessoryListener = textField.accesoryListener
            if (accessoryListener != null) {
                accessoryListener.onAccessoryLinkClicked()
            }
        }

    }
}
