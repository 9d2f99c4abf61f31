package com.quanerex.android.authentication_enrollment.data.source

/**
 * In-memory answer to "are the enrollment keys saved?", so the key manager asks the storage once.
 */
class EnrollmentCache {
    var cachedResult: Boolean? = null
}
