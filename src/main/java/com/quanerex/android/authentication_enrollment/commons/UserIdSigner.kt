/*
 * Signs a user id with an RSA crypto service and returns a descriptor string that carries the
 * signature. The AsyncSigner is held in c.p_2, is built only when that is null, and is otherwise
 * reused. Signing runs while holding a lock on it. Signing errors become a Failure and are then
 * thrown as its CryptoError, or as a trackable exception when no error is present.
 */
package com.quanerex.android.authentication_enrollment.commons

import com.facebook.imagepipeline.nativecode.c
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.quanerex.android.mlwebkit.page.ui.AsyncSigner
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.model.DataToSign
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.AliasProvider
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoRsaService

internal class UserIdSigner {

    private val signer: AsyncSigner

    init {
        // The signer is shared between instances and only built on first use
        if (c.p_2 == null) {
            c.p_2 = AsyncSigner(
                CryptoRsaService(
                    com.facebook.common.memory.b(),
                    AndroidKeyStoreRepository(),
                    AliasProvider(com.google.firebase.remoteconfig.internal.KindMapper(1))
                )
            )
        }
        // c.p_2 is read again here, and if it is null at this point construction fails with
        // UninitializedPropertyAccessException.
        signer = c.p_2
            ?: throw UninitializedPropertyAccessException("lateinit property sign has not been initialized")
    }

    fun signUserId(data: String): String {
        // The signed text is the literal prefix plus the id, e.g. "42" becomes "user-id: 42".
        val dataToSign = DataToSign("user-id: $data")

        // Locking on the signer object serializes signing across every UserIdSigner that holds the
        // same instance.
        val signResponse = synchronized(signer) {
            try {
                Success(signer.cryptoService.signData(dataToSign, null))
            } catch (e: Exception) {
                Failure(CryptoError(e.message ?: "Internal error: unable to sign"))
            }
        }
        // A Success whose result is null also reaches the throw below, and since there is no
        // Failure error it throws the trackable exception.
        val signature = (signResponse as? Success)?.result

        if (signature == null) {
            val error = (signResponse as? Failure)?.error
            val throwError = error
                ?: "Unable to sign data for UserEnrollmentUseCase".toTrackableException()
            throw throwError
        }

        // The signature is placed unescaped in a comma-separated descriptor, e.g. "abc" gives
        // headers=user-id, include_body=false, signature=abc.
        return "headers=user-id, include_body=false, signature=$signature"
    }
}
