package com.quanerex.android.remedies.components.ui

/** The one button of a [ModalBuilder] modal: its text and what a tap does before the modal closes. */
class ModalButton(val text: String, val onClick: () -> Unit)
