package com.quanerex.android.security_two_fa.totpinapp.api

import com.quanerex.android.security_two_fa.totpinapp.model.Error

/**
 * The error may be null, so a failure can carry no details. [getError] is TotpApiResult's
 * accessor, so `.error` reads it on any result.
 */
data class Failure(private val failureError: Error?) : TotpApiResult() {
    override fun getError(): Error? = failureError
}
