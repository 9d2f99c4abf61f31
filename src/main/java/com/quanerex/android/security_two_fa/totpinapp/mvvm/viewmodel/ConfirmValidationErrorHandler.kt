/*
 * Turns a confirm validation error into a Failure holding the result of LoginUtils.parseHttpError
 * and publishes it on contextState.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Failure

/**
 * Handles confirm validation error.
 */
internal suspend fun ConformityViewModel.handleConfirmValidationError(error: Throwable) {
    contextState.value = Failure(
        LoginUtils.parseHttpError(error)
    )
}
