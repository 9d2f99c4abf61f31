package com.quanerex.android.local.storage.transaction

import com.quanerex.android.local.storage.catalog.CatalogRegistry
import com.quanerex.android.local.storage.catalog.StorageCatalog
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult

/**
 * A read or write of the data of one definition. Each operation first checks its preconditions
 * (local storage is initialized and the definition belongs to one of its catalogs) and, once
 * done, finishes the transaction: a one-shot definition's data is dropped after it was read.
 */
abstract class BaseTransaction(open val definition: StorageCatalog) : StorageTransaction {

    /**
     * Whether a transaction only reads stored data or may also write it.
     */
    enum class TransactionType {
        READ,
        WRITE
    }

    /** A value handed to the transaction and not yet stored or cleared. */
    var pendingValue: Any? = null

    /** Clears the definition's data. */
    abstract fun execute(): StorageResult

    protected fun checkPreconditions(): StorageResult {
        // The team catalogs the bootstrap registered and those of the storage the app configured.
        val catalogs = CatalogRegistry.catalogs + (com.facebook.cache.common.d.storageProvider?.catalog?.teamCatalogs ?: emptyList())
        if (catalogs.isEmpty()) {
            return FailureResult(
                LocalStorageError.NotInitializedError("Local storage seems to be not intialized. Maybe you forgot to call it?")
            )
        }
        val registered = catalogs.any { catalog ->
            catalog.teamId == definition.team && catalog.definitions[definition.property] != null
        }
        return if (registered) {
            SuccessResult(null)
        } else {
            FailureResult(
                LocalStorageError.WrongDataDefinition(
                    "Data definition ${definition.property.id} is not in the catalog of team ${definition.team.id}",
                    definition
                )
            )
        }
    }

    /** Ends an operation of the given type; reading one-shot data consumes it. */
    fun finishTransaction(type: TransactionType) {
        pendingValue = null
        if (type == TransactionType.READ && definition.ttl.oneShot) {
            execute()
        }
    }

    /** [finishTransaction] under the name its callers use. */
    fun endTransaction(type: TransactionType) = finishTransaction(type)
}
