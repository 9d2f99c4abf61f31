package com.quanerex.android.remedy.validators.remedy

/**
 * The manual input screen a field validator reports to (ItemManualInputFragment): the validators
 * hand it the reformatted text, errors, retries and the value to submit, and tell it while a
 * check is running.
 */
interface FieldValidator {

    fun onProgressChanged(inProgress: Boolean)

    fun onDismiss()
}
