/*
 * Makes sure an asymmetric key pair and a symmetric secret key exist before enrollment runs. The
 * constructor fills the shared fields c.l and c.m when they are null and keeps references to them.
 * ensureKeys then looks for a saved flag, first in the repository cache and then in storage, and
 * generates both keys only when no flag is found. After both keys are created, the flag is set to
 * true in the cache and written to storage, so later calls skip generation.
 */
package com.quanerex.android.authentication_enrollment.usecase

import android.content.Context
import androidx.constraintlayout.core.motion.utils.f
import com.facebook.cache.common.d
import com.google.firebase.remoteconfig.internal.KindMapper
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentCache
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalDataSource
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalDataSourceErrorHandler
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AsymmetricKeyRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SymmetricKeyRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.AsymmetricCryptoService
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.KeyPairGeneratorService
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.SymmetricCryptoService
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository

internal class EnrollmentKeyManager(
    private val context: Context,
    private val eventBus: EnrollmentRepository
) {
    private val keyPairGenerator: com.google.mlkit.common.sdkinternal.KindWrapper
    private val secretKeyGenerator: f

    init {
        // The generators are shared and created only once.
        if (com.facebook.imagepipeline.nativecode.c.l == null) {
            com.facebook.imagepipeline.nativecode.c.l = com.google.mlkit.common.sdkinternal.KindWrapper(
                AsymmetricCryptoService(
                    com.facebook.common.memory.b(),
                    AsymmetricKeyRepository(),
                    KeyPairGeneratorService(KindMapper(1))
                )
            )
        }
        keyPairGenerator = com.facebook.imagepipeline.nativecode.c.l
            ?: throw UninitializedPropertyAccessException(
                "lateinit property generateAsymmetricKeyPair has not been initialized"
            )
        if (com.facebook.imagepipeline.nativecode.c.m == null) {
            com.facebook.imagepipeline.nativecode.c.m = f(
                SymmetricCryptoService(
                    com.facebook.common.disk.a(),
                    SymmetricKeyRepository()
                )
            )
        }
        secretKeyGenerator = com.facebook.imagepipeline.nativecode.c.m
            ?: throw UninitializedPropertyAccessException(
                "lateinit property generateSymmetricSecretKey has not been initialized"
            )
    }

    /**
     * A null cached value means unknown rather than false, so storage is consulted. A stored true
     * or false both end the method without generating keys. Only a missing value, a failed read or
     * a failed lookup leads to generation.
     */
    fun ensureKeys() {
        val cache = eventBus.cache
        var keysSaved: Boolean? = cache.cachedResult
        if (keysSaved == null) {
            when (val storageResult = d.H(EnrollmentLocalDataSource.generatedCryptoKeysKey, EnrollmentLocalDataSource.enrollmentCatalog)) {
                is SuccessResult -> {
                    // The success value is cast to DefaultKvsTransaction and read. A FailureResult
                    // from the read counts as no saved flag.
                    val readResult = (storageResult.value as DefaultKvsTransaction).read()
                    keysSaved = when (readResult) {
                        is FailureResult -> null
                        is SuccessResult -> readResult.value
                    } as Boolean?
                    cache.cachedResult = keysSaved
                }
                is FailureResult -> {
                    EnrollmentLocalDataSourceErrorHandler(storageResult.error)
                    keysSaved = null
                }
            }
        }
        // Keys are generated only when no saved state is known.
        if (keysSaved == null) {
            val keyPairResult = try {
                // generateKey(null) reports creation as a Boolean. Both false and a thrown
                // exception become a Failure, and the exception message is kept when it is
                // present.
                val created = (keyPairGenerator.b as CryptoService).generateKey(null)
                if (created) {
                    Success(created)
                } else {
                    Failure(CryptoError("Internal error: unable to create KeyPair"))
                }
            } catch (exception: Exception) {
                Failure(CryptoError(exception.message ?: "Internal error: unable to create KeyPair"))
            }

            // The secret key is attempted only after the key pair succeeds, so a failure on the
            // key pair leaves success false and never calls the symmetric service.
            val success = if (keyPairResult is Success) {
                val secretKeyResult = try {
                    val created = (secretKeyGenerator.value as CryptoService).generateKey(null)
                    if (created) {
                        Success(created)
                    } else {
                        Failure(CryptoError("Internal error: unable to create SecretKey"))
                    }
                } catch (exception: Exception) {
                    Failure(CryptoError(exception.message ?: "Internal error: unable to create SecretKey"))
                }
                secretKeyResult is Success
            } else {
                false
            }

            // On any failure nothing is cached or stored, so the next call tries to generate both
            // keys again.
            if (success) {
                // The cache is set to true before the storage write, so this repository still sees
                // the flag if the storage lookup fails and the write is skipped.
                eventBus.cache.cachedResult = true
                // Storage is looked up again because this path can also be reached after the first
                // lookup failed, and in that case no earlier transaction exists.
                val transaction = when (val storageResult = d.H(EnrollmentLocalDataSource.generatedCryptoKeysKey, EnrollmentLocalDataSource.enrollmentCatalog)) {
                    is FailureResult -> null
                    is SuccessResult -> storageResult.value
                }
                if (transaction != null) {
                    (transaction as DefaultKvsTransaction).write(true)
                }
            }
        }
    }
}
