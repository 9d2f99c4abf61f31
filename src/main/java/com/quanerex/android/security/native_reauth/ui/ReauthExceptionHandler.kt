/*
 * Routes uncaught failures from the reauth coroutine into ReauthViewModel.reportError, masking
 * digits first; for example, "timeout 30s" becomes "timeout **s". A null message is reported as
 * "null", and with no error code the tracked status is "error".
 */
package com.quanerex.android.security.native_reauth.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ReauthExceptionHandler(
    private val viewModel: ReauthViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Digits are masked before the message is reported
        val cleanException = exception.message?.replace(Regex("[0-9]"), "*")
        viewModel.reportError("Exception message: $cleanException", null)
    }
}
