/*
 * Resolves which key alias to use, then checks, deletes or signs with the matching key in
 * KeyRepository. The alias comes from the caller or from AliasProvider, and only isReady creates
 * and stores a new random alias when none is stored. Alias creation locks the same storage object
 * that AliasProvider.loadAlias locks, and signData is serialized on this service instance.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.service

import android.text.TextUtils
import com.facebook.cache.common.d
import com.facebook.common.memory.b
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.model.CryptoStorageKeys
import com.quanerex.android.mobile_cryptography.core.domain.model.DataToSign
import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService
import com.quanerex.android.mobile_cryptography.core.domain.signer.Signer
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.UUID

/**
 * Service that encapsulates all fundamentals of digital
 * signatures.
 */
internal class CryptoRsaService(
    private val signer: Signer,
    private val repository: KeyRepository,
    private val aliasProvider: AliasProvider
) : CryptoService {

    /**
     * Example: with providedAlias null and an empty stored alias, a candidate
     * com.quanerex.networking.<uuid> is built. Storage is read again under the lock, so an alias
     * written meanwhile by another caller wins. Only if the stored alias is still empty is the
     * candidate written and used. An alias passed in is used as is and never stored.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    override fun isReady(providedAlias: String?): Boolean {

        // If providedAlias is null, loads the stored alias or creates and stores a new one
        var refactoredAlias = providedAlias ?: aliasProvider.loadAlias()
        ?.takeUnless { TextUtils.isEmpty(it) }
        ?: "com.quanerex.networking.${UUID.randomUUID()}".let { newRandomAlias ->
            aliasProvider.storage.run {
                synchronized(this) {
                    aliasProvider.loadAlias()?.takeUnless { TextUtils.isEmpty(it) }
                        ?: (d.createKvsStorage(CryptoStorageKeys.keyPairKey,
                        CryptoStorageKeys.storageId) as? SuccessResult)
                        ?.value
                        ?.let { (it as DefaultKvsTransaction).write(newRandomAlias) }
                        ?.takeIf { it is SuccessResult }
                        ?.let { newRandomAlias }
                }
            }
        }

        // The key is ready if it can be loaded or the repository already contains it.
        return repository.loadKey(refactoredAlias)?.run { true } ?: repository.containsKey(
            refactoredAlias
        )
    }

    /**
     * Returns false when no alias is stored; otherwise returns the result of removeKey, and
     * execute() on the storage transaction runs only after a successful removal.
     */
    fun deletePrivateKey(): Boolean {

        val alias = aliasProvider.loadAlias() ?: return false

        return repository.removeKey(alias).takeIf { it }?.also {
            (d.createKvsStorage(CryptoStorageKeys.keyPairKey,
                CryptoStorageKeys.storageId) as? SuccessResult)
                ?.value
                ?.let { (it as DefaultKvsTransaction).execute() }
                ?.takeIf { it is SuccessResult }
        } ?: false
    }

    /**
     * An alias passed in takes priority over the stored one; a missing alias or a missing private
     * key throws CryptoError before the signer is called.
     */
    @Synchronized
    fun signData(dataToSign: DataToSign, alias: String?): String {
        val referenceKey: String = alias
            ?: aliasProvider.loadAlias()
            ?: throw CryptoError("CryptoRSAServiceImpl: Unable to obtain alias")

        val key = repository.getPrivateKey(referenceKey)
            ?: throw CryptoError("CryptoRSAServiceImpl: Unable to obtain PrivateKey")
        return (signer as b).G(dataToSign, key)
    }
}
