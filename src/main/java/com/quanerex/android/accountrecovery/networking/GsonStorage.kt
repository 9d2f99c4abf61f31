/*
 * Stores and loads values as JSON text in a key-value store, using Gson to convert between objects
 * and strings. Each operation first opens a transaction for the key against
 * AttestationStorage.catalog and rethrows the error if that fails. readValue then turns a failed
 * read, a missing value or unparsable JSON into null. writeValue serialises the bean and writes
 * it. serviceInstance is a slot that subclasses can use to cache one object.
 */
package com.quanerex.android.accountrecovery.networking

import com.facebook.cache.common.d
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationStorage

abstract class GsonStorage<T> {
    var serviceInstance: T? = null

    fun <Bean> readValue(key: PropertyId, type: Class<Bean>): Bean? {
        val transactionResult = d.H(key, AttestationStorage.catalog)
        val defaultKvsTransaction = when (transactionResult) {
            is FailureResult -> throw transactionResult.error
            is SuccessResult -> transactionResult.value as DefaultKvsTransaction
        }

        var bean: Bean? = null
        // A failed read is treated as a missing value
        val json: String? = when (val readResult = defaultKvsTransaction.read()) {
            is FailureResult -> null
            is SuccessResult -> readResult.value
        } as String?

        if (json != null) {
            // Gson syntax, argument and null-pointer exceptions are swallowed here, so malformed
            // JSON yields null instead of an exception.
            val gson = Gson()
            try {
                bean = gson.fromJson<Bean>(json, type)
            } catch (ignored: JsonSyntaxException) {
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: NullPointerException) {
            }
        }
        return bean
    }

    fun writeValue(key: PropertyId, bean: Any?) {
        // Gson serialises a null bean as the text null, so it is written rather than skipped.
        val json: String = Gson().toJson(bean)

        val transactionResult = d.H(key, AttestationStorage.catalog)
        val transaction = when (transactionResult) {
            is FailureResult -> throw transactionResult.error
            is SuccessResult -> transactionResult.value
        }

        (transaction as DefaultKvsTransaction).write(json)
    }
}
