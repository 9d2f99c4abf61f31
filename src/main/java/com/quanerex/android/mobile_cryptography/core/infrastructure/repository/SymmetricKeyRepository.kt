/*
 * Keeps one AES secret key, Base64-encoded, in key-value storage under secretKeyKey within
 * storageId. Every method opens that storage afresh and ignores the alias, so all aliases share
 * the same key. A FailureResult when opening storage gives a null or false result rather than an
 * exception.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.util.Base64
import com.facebook.cache.common.d
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.model.CryptoStorageKeys
import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository
import java.security.PrivateKey
import javax.crypto.KeyGenerator

/**
 * Repository responsible of creating, storing and deleting symmetric keys in [KvsStorage].
 */
class SymmetricKeyRepository : KeyRepository {

    /**
     * Created once per repository and used only by containsKey to make new keys.
     */
    private val keyGenerator = KeyGenerator.getInstance("AES")

    /**
     * Returns true at once if a key is already stored. Otherwise it generates a key, writes it and
     * returns whether the write succeeded.
     */
    override fun containsKey(alias: String?): Boolean {
        if (loadKey(alias.orEmpty()) != null) return true
        val secretKey = keyGenerator.generateKey() ?: return false
        val encodedKey = Base64.encodeToString(secretKey.encoded, Base64.NO_WRAP)
        // A SuccessResult whose value is not a StorageTransactionCallback throws
        // ClassCastException at this cast.
        val storage = when (val storageResult = d.createKvsStorage(CryptoStorageKeys.secretKeyKey, CryptoStorageKeys.storageId)) {
            is FailureResult -> null
            is SuccessResult -> storageResult.value
        } as StorageTransactionCallback?
        val transaction = storage?.write(encodedKey)
        return transaction is SuccessResult
    }

    override fun loadKey(alias: String): ByteArray? {
        val transaction = when (val storageResult = d.createKvsStorage(CryptoStorageKeys.secretKeyKey, CryptoStorageKeys.storageId)) {
            is FailureResult -> null
            is SuccessResult -> storageResult.value
        } as StorageTransactionCallback?
        val response = when (val readResult = transaction?.read()) {
            // Missing storage, a failed read and a stored null all give null, which containsKey
            // treats as no key.
            null -> null
            is FailureResult -> null
            is SuccessResult -> readResult.value as String?
        }
        // Decoding with NO_WRAP matches the encoding in containsKey, so stored strings round-trip
        // to the original key bytes.
        return response?.let { Base64.decode(it, Base64.NO_WRAP) }
    }

    override fun removeKey(alias: String?): Boolean {
        val transaction = when (val storageResult = d.createKvsStorage(CryptoStorageKeys.secretKeyKey, CryptoStorageKeys.storageId)) {
            is FailureResult -> null
            is SuccessResult -> storageResult.value
        } as StorageTransactionCallback?
        val transactionResult = transaction?.execute()
        // True only when execute() on the storage transaction returns SuccessResult.
        return transactionResult is SuccessResult
    }

    override fun isValidKey(bytes: ByteArray): Boolean {
        val encodedKey = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val storage = when (val storageResult = d.createKvsStorage(CryptoStorageKeys.secretKeyKey, CryptoStorageKeys.storageId)) {
            is FailureResult -> null
            is SuccessResult -> storageResult.value
        } as StorageTransactionCallback?
        val transaction = storage?.write(encodedKey)
        return transaction is SuccessResult
    }

    /**
     * Symmetric storage holds no private keys, so this always throws.
     */
    override fun getPrivateKey(alias: String): PrivateKey = throw CryptoError("Invalid operation for SymmetricKey")
}
