package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.util.Base64
import com.facebook.cache.common.d
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import com.quanerex.android.mobile_cryptography.core.domain.model.CryptoStorageKeys
import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The app's shared AES secret, kept in local storage by the [SymmetricKeyRepository]; it also
 * hands the secret out as a [SecretKey].
 */
class SecretKeyRepository(
    private val keys: SymmetricKeyRepository = SymmetricKeyRepository()
) : KeyRepository by keys {

    /** The stored secret, or null when none is stored. A single secret is kept, so the alias is ignored. */
    fun getSecretKey(alias: String?): SecretKey? =
        keys.loadKey(alias ?: "")?.let { SecretKeySpec(it, "AES") }

    /** Stores [secretKey] as the shared secret, in Base64 as the [SymmetricKeyRepository] reads it; true once written. */
    fun saveSecretKey(secretKey: ByteArray): Boolean {
        val storage = (d.createKvsStorage(CryptoStorageKeys.secretKeyKey, CryptoStorageKeys.storageId) as? SuccessResult)
            ?.value as StorageTransactionCallback?
        return storage?.write(Base64.encodeToString(secretKey, Base64.NO_WRAP)) is SuccessResult
    }
}
