package com.quanerex.android.security_two_fa.totpinapp.process

import kotlin.jvm.internal.getAuthorizationHeader
import kotlinx.coroutines.flow.flow

/**
 * [massiveEnrollmentFlow] represents the first step in massive enrollment process.
 * It is used to start the enrollment process. It must be called to initiate the enrollment process.
 * It returns the transaction id.
 * @param userAgent the user agent.
 * @param block invoked with the transaction id before it is emitted.
 * @return a flow of the transaction id.
 */
internal fun EnrollProcess.massiveEnrollmentFlow(
    userAgent: String,
    block: suspend (String) -> Unit,
) = flow {
    val startEnrollment = api.startEnrollment(
        authorization = getAuthorizationHeader(),
        userAgent = userAgent,
    )
    // The caller receives the raw transaction id before it is emitted; an exception from block
    // fails the flow without emitting.
    block(startEnrollment.value)
    emit(startEnrollment)
}
