package com.quanerex.android.security_two_fa.totpinapp.process

import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment

/**
 * [afterLoginCompletion] represents the completion of the OTP app enrollment after login.
 * It is part of the enrollment process.
 * @param enrollment the created enrollment.
 * @param userId the user id.
 * @param userAgent the user agent.
 * @param siteId the site id.
 * @param transactionId the transaction id.
 * @return a flow of the confirmation of the enrollment.
 */
internal fun EnrollProcess.afterLoginCompletion(
    enrollment: Enrollment,
    userId: String,
    userAgent: String,
    siteId: String,
    transactionId: String,
) = complete(
    enrollment = enrollment,
    userId = userId,
    userAgent = userAgent,
    siteId = siteId,
    transactionId = transactionId,
)
