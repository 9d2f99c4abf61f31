package com.quanerex.android.authentication_enrollment.domain.results

/**
 * Sealed base for enrollment outcomes, so that when expressions over its subclasses can be
 * exhaustive.
 */
sealed class EnrollmentResult
