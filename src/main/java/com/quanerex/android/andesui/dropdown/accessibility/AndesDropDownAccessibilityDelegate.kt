/*
 * Builds the spoken description of a dropdown form from its label, state, helper and selection
 * each time the accessibility node is initialized.
 */
package com.quanerex.android.andesui.dropdown.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.tortadex.driver.R
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState

internal class AndesDropDownAccessibilityDelegate(
    private val dropDownForm: AndesDropDownForm
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(view: View, info: AccessibilityNodeInfo?) {
        // Runs first so the platform defaults are in place before contentDescription is replaced
        // below.
        super.onInitializeAccessibilityNodeInfo(view, info)

        info?.run {
            val label: String = dropDownForm.label ?: ""
            // A hidden helper gives an empty string, so the separators stay but the helper text is
            // dropped.
            val helper: String = if (dropDownForm.isHelperHidden()) {
                ""
            } else {
                dropDownForm.helper ?: ""
            }

            // Falls back to the placeholder when nothing is selected
            val selectedValue: String = dropDownForm.selectedItemTitle.takeIf { !it.isNullOrEmpty() }
                ?: dropDownForm.placeholder
                ?: ""

            // Only ERROR adds text here; every other state gives an empty segment.
            val state: String = when (dropDownForm.state) {
                AndesDropdownState.ERROR -> dropDownForm.context.getString(R.string.andes_dropdown_error_text)
                else -> ""
            }

            // For example, label "Size", no error, helper "Pick one", nothing selected and
            // placeholder "Choose" give "Size. , Pick one. Choose".
            contentDescription = "$label. $state, $helper" + ". " + selectedValue
        }
    }
}
