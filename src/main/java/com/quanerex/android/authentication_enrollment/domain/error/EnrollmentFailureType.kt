package com.quanerex.android.authentication_enrollment.domain.error

/**
 * The categories an EnrollmentError is tagged with, so callers can branch on the cause.
 */
enum class EnrollmentFailureType {
    FEATURE_DISABLED, ENROLL_SERVICE, DEFAULT
}
