/*
 * Handles clicks on a checkbox footer row, and its mode decides whether the checkbox status must
 * still be flipped before the holder re-reads it. Mode DEFAULT_TYPE leaves the status as it is.
 * Any other mode toggles it between SELECTED and UNSELECTED first.
 */
package com.quanerex.android.remedy.adapters

import android.view.View
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

class FooterClickListener(val owner: FooterViewHolder, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            FooterViewHolder.DEFAULT_TYPE -> owner.updateCheckedState()
            else -> {
                // The holder must have been bound in checkbox mode; a null checkbox throws, as an
                // unset lateinit property would.
                val checkbox = owner.checkbox as AndesCheckbox?
                    ?: throw UninitializedPropertyAccessException("lateinit property checkbox has not been initialized")
                checkbox.status = if (checkbox.status == AndesCheckboxStatus.UNSELECTED) {
                    AndesCheckboxStatus.SELECTED
                } else {
                    AndesCheckboxStatus.UNSELECTED
                }
                owner.updateCheckedState()
            }
        }
    }
}
