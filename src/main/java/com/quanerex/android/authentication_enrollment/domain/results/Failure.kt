package com.quanerex.android.authentication_enrollment.domain.results

import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError

/**
 * The failed enrollment outcome, which holds the EnrollmentError that ended the flow.
 */
data class Failure(val error: EnrollmentError) : EnrollmentResult()
