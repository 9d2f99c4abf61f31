/*
 * Reads the key alias from key-value storage, which is opened with the key-pair key and storage id
 * from CryptoStorageKeys. The whole read holds the monitor of the injected storage object.
 * CryptoRsaService takes the same lock when it creates an alias, so a read cannot interleave with
 * a creation. A null result means nothing is stored, and failures surface as CryptoError.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.service

import com.facebook.cache.common.d
import com.google.firebase.remoteconfig.internal.KindMapper
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.model.CryptoStorageKeys

class AliasProvider(val storage: KindMapper) {

    fun loadAlias(): String? {
        var alias: String? = null

        synchronized(storage) {
            try {
                val transactionResult = d.createKvsStorage(CryptoStorageKeys.keyPairKey, CryptoStorageKeys.storageId)
                when (transactionResult) {
                    is FailureResult -> throw transactionResult.error
                    is SuccessResult -> {
                        when (val result = (transactionResult.value as DefaultKvsTransaction).read()) {
                            is SuccessResult -> {
                                alias = result.value as String?
                            }

                            is FailureResult -> {
                                val error = result.errorOrNull()!!
                                throw CryptoError("${error.cause?.toString()} - ${error.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any Exception raised while opening or reading storage is rethrown as
                // CryptoError; the fallback text is used only when that exception's message is
                // null.
                throw CryptoError(message = e.message
                    ?: "Internal error: Local Storage could not retrieve alias")
            }
        }

        return alias
    }
}
