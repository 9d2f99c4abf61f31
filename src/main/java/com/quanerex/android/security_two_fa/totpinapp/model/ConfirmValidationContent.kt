/*
 * Pairs a flow with a flag telling whether it was confirmed.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

data class ConfirmValidationContent(
    val flow: Flow,
    val isConfirm: Boolean
)
