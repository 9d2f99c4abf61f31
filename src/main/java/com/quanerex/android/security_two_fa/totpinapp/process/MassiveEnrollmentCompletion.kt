package com.quanerex.android.security_two_fa.totpinapp.process

import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionId
import kotlinx.coroutines.flow.Flow

/**
 * [massiveEnrollmentCompletion] represents the completion step in massive enrollment process.
 * It is used to complete the enrollment process.
 * It returns the confirmation of the enrollment.
 * @param transactionId the transaction id.
 * @param groupId the group id.
 * @param osName the os name.
 * @param userId the user id.
 * @param userAgent the user agent.
 * @param siteId the site id.
 * @return a flow of the confirmation of the enrollment.
 */
internal fun EnrollProcess.massiveEnrollmentCompletion(
    transactionId: TransactionId,
    userId: String,
    groupId: String,
    osName: String,
    userAgent: String,
    siteId: String,
): Flow<TransactionCode> {
    // Delegates to the after-login path with the transaction id unwrapped to its string, no reauth
    // result, and enableAsFactor always false for massive enrollments.
    return afterLogin(
        userId = userId,
        transactionId = transactionId.value,
        groupId = groupId,
        osName = osName,
        userAgent = userAgent,
        siteId = siteId,
        enableAsFactor = false,
        reauthResult = null
    )
}
