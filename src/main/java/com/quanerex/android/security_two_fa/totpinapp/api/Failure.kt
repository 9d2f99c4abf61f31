package com.quanerex.android.security_two_fa.totpinapp.api

import com.quanerex.android.security_two_fa.totpinapp.model.Error

/**
 * The error may be null, so a failure can carry no details.
 */
data class Failure(override val error: Error?) : TotpApiResult()
