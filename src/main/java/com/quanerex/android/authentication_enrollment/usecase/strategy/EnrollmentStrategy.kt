package com.quanerex.android.authentication_enrollment.usecase.strategy

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.domain.results.EnrollmentResult

/**
 * One way of enrolling the device key with the server: saving a new key or updating one.
 */
internal interface EnrollmentStrategy {
    suspend fun execute(session: EnrollmentSession): EnrollmentResult

    /**
     * A key's Base64 text as the enrollment body carries it: in the URL-safe alphabet that the
     * sign-in texts use ('-' and '_' for '+' and '/', as the login's ResponseParser decodes them).
     * Any other character, such as the ':' between the update encoder's IV and ciphertext, stays.
     */
    fun toUrlSafeBase64(base64: String): String = base64.replace('+', '-').replace('/', '_')
}
