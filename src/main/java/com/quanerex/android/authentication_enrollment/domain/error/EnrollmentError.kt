/*
 * An exception that carries a message and a failure category, and toFailure wraps it as the
 * Failure result handed to callers.
 */
package com.quanerex.android.authentication_enrollment.domain.error

import com.quanerex.android.authentication_enrollment.domain.results.Failure

class EnrollmentError(
    override val message: String,
    val type: EnrollmentFailureType
) : RuntimeException(message) {
    internal fun toFailure() = Failure(this)
}
