package com.quanerex.android.security_two_fa.totpinapp.process

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.security_two_fa.totpinapp.model.Enrollment
import com.quanerex.android.security_two_fa.totpinapp.model.Transaction
import kotlinx.coroutines.flow.flow

/**
 * Starts in-app otp enrollment process and puts it in work flow
 *
 * @return flow of [Enrollment]
 */
internal fun EnrollProcess.beforeLoginFlow(
    userAgent: String,
    transactionId: String,
    groupId: String,
    osName: String,
    enableAsFactor: Boolean,
    siteId: String,
) = flow {
    // As after login, the ping sets the server time before the enrollment request.
    val resPing = secureApi.ping()
    // server time is taken from the response headers
    timeManager.setServerTime(AddressesFloxUtils.getDateMillis(resPing.headers()))
    val transaction: Transaction = buildTransaction(
        transactionId = transactionId,
        groupId = groupId,
        osName = osName,
        enableAsFactor = enableAsFactor,
        reauthenticationId = null,
    )
    // No authorization or reauth token is sent here, and the transaction always carries a null
    // reauthentication id.
    val enrollment = api.createEnrollmentWithoutAuth(userAgent = userAgent, transaction = transaction, siteId = siteId)
    emit(enrollment)
}
