/*
 * Runs the wrapper's focusInAction on gaining focus and focusOutAction on losing it; a null action
 * is skipped.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View

class TextInputFocusListener(
    private val wrapper: AndesTextInputFloxWrapper<*, *>
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val action = if (hasFocus) wrapper.focusInAction else wrapper.focusOutAction
        action?.invoke() ?: return
    }
}
