package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.AttestationContext
import com.quanerex.android.security.attestation.RunningMode
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every Exception from reading the device id, loading the stored token or running the prefetch is
 * caught here, except cancellation, so a failed PREFETCH never propagates to the caller.
 */
internal suspend inline fun prepareAttestationBody(source: String, applicationContext: Context) {
    try {
        val context = AttestationContext(
            source = source,
            deviceId = AttestationServiceImpl.configService.getDeviceId(applicationContext)
        )

        val attestToken = AttestationServiceImpl.repository.getAttestToken()
        AttestationServiceImpl.executePrepare(
            applicationContext,
            source,
            RunningMode.PREFETCH,
            context,
            attestToken
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("attestation_failed", e)
    }
}
