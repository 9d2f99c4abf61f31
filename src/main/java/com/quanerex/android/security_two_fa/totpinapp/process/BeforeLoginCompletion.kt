package com.quanerex.android.security_two_fa.totpinapp.process

import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode

/**
 * Complete the in-app otp enrollment before login process
 *
 * @param enrollment [Enrollment]
 * @param userId [String]
 * @param userAgent [String]
 * @param siteId [String]
 * @param transactionId [String]
 * @return the flow of [TransactionCode]
 */
internal fun EnrollProcess.beforeLoginCompletion(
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
