/*
 * Keeps a text field, and optionally a button, in step with what the user types. While the field
 * holds text its label shows the given label, and otherwise a single space. After each edit the
 * button is enabled only when the field has text, and the field's helper and IDLE state are
 * restored.
 */
package com.quanerex.android.remedies.watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

internal class AndesTextfieldWatcher(
    private var textfield: AndesTextfield?,
    private var button: Button?,
    private var label: String?,
    private var helper: String?
) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        //not needed
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        textfield?.apply {
            if (text?.isNotEmpty()!!) {
                setLabel(this@AndesTextfieldWatcher.label)
            } else {
                setLabel(" ")
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        button?.apply {
            isEnabled = !(textfield?.text.isNullOrEmpty())
        }
        // Runs after every edit, so any helper text or state set on the field elsewhere is
        // replaced as soon as the user types.
        textfield?.setHelper(helper)
        textfield?.setState(AndesTextfieldState.IDLE)
    }
}
