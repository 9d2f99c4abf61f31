package com.quanerex.android.addresses.core.presentation.widgets.states

import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus

/**
 * What an addresses text field shows, applied to it on the main thread: its input's text and
 * error, and the status of its right checkbox (null when it has none).
 */
data class TextFieldState(val input: TextInputState, val checkboxStatus: AndesCheckboxStatus?)
