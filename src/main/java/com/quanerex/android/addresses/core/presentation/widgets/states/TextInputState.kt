package com.quanerex.android.addresses.core.presentation.widgets.states

/**
 * What an addresses text input shows, applied to it on the main thread: its text (null shows an
 * empty input) and its error (null shows none).
 */
data class TextInputState(val text: String?, val error: String?)
