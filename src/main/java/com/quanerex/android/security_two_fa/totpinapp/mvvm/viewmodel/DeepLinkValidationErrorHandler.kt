/*
 * Publishes a deep link validation error on successState as a Failure holding the result of
 * LoginUtils.parseHttpError.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Failure

/**
 * Handles deep link validation error.
 */
internal suspend fun ConformityViewModel.handleDeepLinkValidationError(error: Throwable) {
    successState.value = Failure(
        LoginUtils.parseHttpError(error)
    )
}
