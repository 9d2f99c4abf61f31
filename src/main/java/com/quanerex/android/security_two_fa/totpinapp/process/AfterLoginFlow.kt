package com.quanerex.android.security_two_fa.totpinapp.process

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import kotlin.jvm.internal.getAuthorizationHeader
import kotlinx.coroutines.flow.flow

/**
 * [afterLoginFlow] represents the flow of creating an OTP app enrollment after login.
 * It is part of the enrollment process.
 *
 * @param userAgent the user agent.
 * @param reauthResult the reauth result.
 * @param transactionId the transaction id.
 * @param groupId the group id.
 * @param osName the os name.
 * @param enableAsFactor the enable as factor property.
 * @param siteId the site id.
 *
 * @return a flow of the enrollment.
 */
internal fun EnrollProcess.afterLoginFlow(
    userAgent: String,
    reauthResult: ReauthResult?,
    transactionId: String,
    groupId: String,
    osName: String,
    enableAsFactor: Boolean,
    siteId: String,
) = flow {
    // The ping runs first so the server time is set before the enrollment is created; if it
    // throws, no enrollment request is sent and the flow fails.
    val pingRes = secureApi.ping()
    // server time is taken from the response headers
    timeManager.setServerTime(AddressesFloxUtils.getDateMillis(pingRes.headers()))
    // Reauth token and id are sent only when a reauth result exists; otherwise both are null.
    val enrollment = api.createEnrollment(
        authorization = getAuthorizationHeader(),
        userAgent = userAgent,
        reauthToken = reauthResult?.reauthToken,
        transaction = buildTransaction(
            transactionId = transactionId,
            groupId = groupId,
            osName = osName,
            enableAsFactor = enableAsFactor,
            reauthenticationId = reauthResult?.reauthId,
        ),
        siteId = siteId,
    )
    // Emits exactly one value; nothing runs until the flow is collected.
    emit(enrollment)
}
