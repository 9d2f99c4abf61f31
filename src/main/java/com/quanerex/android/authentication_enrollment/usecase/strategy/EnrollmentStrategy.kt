package com.quanerex.android.authentication_enrollment.usecase.strategy

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.domain.results.EnrollmentResult

/**
 * One way of enrolling the device key with the server: saving a new key or updating one.
 */
internal interface EnrollmentStrategy {
    suspend fun execute(session: EnrollmentSession): EnrollmentResult
}
