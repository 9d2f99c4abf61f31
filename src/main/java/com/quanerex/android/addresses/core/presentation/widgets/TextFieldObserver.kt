/*
 * Observer that ignores the emitted value and just makes the wrapped text field refresh its
 * loading state.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import androidx.lifecycle.Observer

class TextFieldObserver(private val textField: AbstractAndesTextFieldFloxWrapper<*, *, *>) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        textField.updateLoadingState()
    }
}
