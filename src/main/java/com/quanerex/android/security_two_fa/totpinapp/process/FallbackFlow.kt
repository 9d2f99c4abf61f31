package com.quanerex.android.security_two_fa.totpinapp.process

import kotlinx.coroutines.flow.flow

/**
 * [fallbackFlow] represents the flow of abort the OTP app enrollment.
 * It is part of the enrollment process.
 * @param transactionId the transaction id.
 * @param deviceId the device id.
 * @return a flow of the abort of the enrollment.
 */
internal fun EnrollProcess.fallbackFlow(
    transactionId: String,
    deviceId: String?,
) = flow {
    // Aborts the enrollment for this transaction and device and emits the single response
    // unchanged.
    val response = api.abortEnrollment(transactionId = transactionId, deviceId = deviceId)
    emit(response)
}
