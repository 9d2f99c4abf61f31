package com.quanerex.android.security_two_fa.totpinapp.process

import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionId

/**
 * Complete the in-app otp enrollment process when onScan body parameter is true
 *
 * @param transactionId [TransactionId]
 * @param userId [String]
 * @param groupId [String]
 * @param osName [String]
 * @param userAgent [String]
 * @param siteId [String]
 * @param enableAsFactor [Boolean]
 * @param reauthResult [ReauthResult]
 * @return a flow of the confirmation of the enrollment.
 */
internal fun EnrollProcess.enrollmentOnScanCompletion(
    transactionId: TransactionId,
    userId: String,
    groupId: String,
    osName: String,
    userAgent: String,
    siteId: String,
    enableAsFactor: Boolean,
    reauthResult: ReauthResult?,
) = afterLogin(
    userId = userId,
    transactionId = transactionId.value,
    groupId = groupId,
    osName = osName,
    userAgent = userAgent,
    siteId = siteId,
    enableAsFactor = enableAsFactor,
    reauthResult = reauthResult,
)
