package com.quanerex.android.authentication_enrollment.domain.results

/**
 * The successful outcome, whose untyped result the caller must cast; EnrollmentManager expects a
 * ByteArray.
 */
data class Success(val result: Any?) : EnrollmentResult()
