package com.quanerex.android.security_two_fa.totpinapp.process

import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.model.ReauthenticationId
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionId
import kotlin.jvm.internal.getAuthorizationHeader
import kotlinx.coroutines.flow.flow

/**
 * Create enrollment process when onScan is true once user is authenticated
 *
 * @param userAgent the user agent.
 * @param reauthResult the reauth result.
 * @param block invoked with the transaction id before it is emitted.
 *
 * @return flow of [TransactionId]
 */
internal fun EnrollProcess.enrollmentOnScanFlow(
    userAgent: String,
    reauthResult: ReauthResult?,
    block: suspend (String) -> Unit,
) = flow {
    // The reauthentication id is wrapped only when a reauth result carries one.
    val transactionId = api.notifyEnrollmentScan(
        accessToken = getAuthorizationHeader(),
        userAgent = userAgent,
        reauthToken = reauthResult?.reauthToken,
        reauthenticationId = reauthResult?.reauthId?.let { ReauthenticationId(it) },
    )
    // The caller gets the raw id before emission; if block throws, nothing is emitted and the flow
    // fails.
    block(transactionId.value)
    emit(transactionId)
}
