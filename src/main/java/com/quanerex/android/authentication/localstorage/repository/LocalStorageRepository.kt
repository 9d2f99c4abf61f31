/*
 * Implements KeyValueStore on the storage library rather than SharedPreferences. Each plain key
 * name is mapped to a SessionStorageKeys property, which d.H turns into a storage transaction for
 * the catalog's team. getString reads through that transaction and putString writes through it.
 * Scopes are stored as one comma-joined string.
 */
package com.quanerex.android.authentication.localstorage.repository

import com.facebook.cache.common.d
import com.quanerex.android.authentication.localstorage.SessionStorageKeys
import com.quanerex.android.authentication.localstorage.catalog.SessionCatalog
import com.quanerex.android.authentication.localstorage.catalog.SessionCatalogType
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback

class LocalStorageRepository(private val catalog: SessionCatalogType) : KeyValueStore {

    /**
     * For example, {"read", "write"} is stored as "read,write". A null set is passed on as a null
     * value.
     */
    override fun setScopes(scopes: Set<String>?) {
        putString(value = scopes?.joinToString(","), key = "scopes")
    }

    override fun getScopes(): Set<String>? {
        // Splitting on commas rebuilds the set, so a scope that itself contains a comma would come
        // back as separate entries.
        return getString("scopes")?.split(",")?.toSet()
    }

    /**
     * Returns null for an unknown key or for any failed lookup, so callers do nothing rather than
     * throw.
     */
    private fun getTransaction(key: String): StorageTransactionCallback? {
        // The cast throws ClassCastException for any SessionCatalogType that is not a
        // SessionCatalog. Both branches map the same keys.
        val property = when ((catalog as SessionCatalog).catalogType) {
            0 -> when (key) {
                "access_token" -> SessionStorageKeys.accessTokenKey
                "root_user_id" -> SessionStorageKeys.rootUserIdKey
                "lastname" -> SessionStorageKeys.lastNameKey
                "scopes" -> SessionStorageKeys.scopesKey
                "user_id" -> SessionStorageKeys.userIdKey
                "device_id" -> SessionStorageKeys.deviceIdKey
                "nickname" -> SessionStorageKeys.nicknameKey
                "email" -> SessionStorageKeys.emailKey
                "access_token_envelopes" -> SessionStorageKeys.accessTokenEnvelopesKey
                "firstname" -> SessionStorageKeys.firstNameKey
                "operator_id" -> SessionStorageKeys.operatorIdKey
                "site_id" -> SessionStorageKeys.siteIdKey
                else -> null
            }
            else -> when (key) {
                "access_token" -> SessionStorageKeys.accessTokenKey
                "root_user_id" -> SessionStorageKeys.rootUserIdKey
                "lastname" -> SessionStorageKeys.lastNameKey
                "scopes" -> SessionStorageKeys.scopesKey
                "user_id" -> SessionStorageKeys.userIdKey
                "device_id" -> SessionStorageKeys.deviceIdKey
                "nickname" -> SessionStorageKeys.nicknameKey
                "email" -> SessionStorageKeys.emailKey
                "access_token_envelopes" -> SessionStorageKeys.accessTokenEnvelopesKey
                "firstname" -> SessionStorageKeys.firstNameKey
                "operator_id" -> SessionStorageKeys.operatorIdKey
                "site_id" -> SessionStorageKeys.siteIdKey
                else -> null
            }
        }

        // A result with a non-null error, or a FailureResult, becomes null.
        return property?.let {
            val catalog = this@LocalStorageRepository.catalog
            d.H(
                property,
                catalog.teamId
            ).takeIf { it.error == null }?.let { result ->
                when(result) {
                    is SuccessResult ->  result.value
                    is FailureResult -> null
                }
            } as StorageTransactionCallback?
        }
    }

    override fun getString(key: String): String? {
        return getTransaction(key)?.let {
             // Read failures are treated the same as a missing value and return null.
             it.read()?.takeIf { it.error == null }?.let { result ->
                when(result) {
                    is SuccessResult ->  result.value
                    is FailureResult -> null
                }
            } as String?
        }
    }

    override fun putString(value: String?, key: String) {
        getTransaction(key)?.let {
            // A null value runs execute on the transaction instead of write.
            if (value != null) {
                it.write(value)
            } else {
                it.execute()
            }
        }
    }
}
