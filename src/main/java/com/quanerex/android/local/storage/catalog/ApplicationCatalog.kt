package com.quanerex.android.local.storage.catalog

import com.facebook.cache.common.d
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.kvs.defaults.DeleteFileTransaction
import com.quanerex.android.local.storage.result.SuccessResult

/**
 * A class responsible of holding the requested catalogs.
 *
 * This class has a single constructor parameter [teamCatalogs] which holds the [StorageDefinitions] of every team.
 *
 * As part of the constructor, there is a series of validations executed to ensure that every team referenced on it is unique as well as for the data definitions.
 * If one of those validations would fail, corresponding exceptions would be thrown.
 * These exceptions will be one of the instances of the [LocalStorageError] class.
 * Duplicated team or property identifiers raise a [LocalStorageError.InternalError].
 */
class ApplicationCatalog(
    internal val teamCatalogs: List<StorageDefinitions>
) {
    /**
     * Returns the data definitions whose TTL flags match the ones of [type].
     *
     * For every matching KVS data definition its transaction is executed; for every unsecured one its file transaction is run.
     */
    fun filterDefinitions(type: CatalogEntry): List<StorageCatalog> {
        // A flag matches only when it is true for both the caller and the definition. If the
        // caller has only flow set, only definitions with flow set are kept. If the caller has no
        // flags set, the list is empty and nothing runs.
        val filteredDefinitions = getAllDefinitions().filter {
            val callerType = type.ttl
            val definitionType = it.ttl
            (callerType.flow && callerType.flow == definitionType.flow) ||
                    (callerType.userSession && callerType.userSession == definitionType.userSession) ||
                    (callerType.appSession && callerType.appSession == definitionType.appSession) ||
                    (callerType.oneShot && callerType.oneShot == definitionType.oneShot)
        }
        filteredDefinitions.forEach {
            if (it is KvsDataDefinition || it is ExtendedKvsDataDefinition) {
                // A lookup that is not a SuccessResult is skipped, and the definition stays in the
                // returned list.
                val callback = d.createKvsStorage(it.property, it.team)
                callback.error?.message
                if (callback is SuccessResult) (callback.value as DefaultKvsTransaction).execute()
            } else if (it is UnsecuredDataDefinition) {
                val callback = d.createFileStorage(it.property, it.team)
                callback.error?.message
                if (callback is SuccessResult) (callback.value as DeleteFileTransaction).deleteFile(null)
            }
        }
        return filteredDefinitions
    }

    /**
     * Get all definitions.
     */
    fun getAllDefinitions(): List<StorageCatalog> {
        // Definitions are listed in catalog order; entries from different catalogs are not merged.
        return teamCatalogs.flatMap { it.definitions.values }
    }

    /**
     * Every validation is executed upon instantiation of the class.
     */
    init {
        //Ensure that every data definition in each catalog references the same team id!
        teamCatalogs.forEach { catalog ->
            val teamId = catalog.teamId
            // Each key must be the same instance as its definition's property, because PropertyId
            // compares by identity.
            catalog.definitions.forEach { definition ->
                if (definition.value.team != teamId) throw LocalStorageError.WrongDataDefinition("Team ($teamId) catalog has data definition referencing another team", definition.value)
                if (definition.key != definition.value.property) throw LocalStorageError.WrongDataDefinition("Data definition ($definition) must link to the exact same property ID defined on it", definition.value)
            }
            val datDef = catalog.definitions.map { it.key }
            // Compares by id string because key equality is identity. Two keys with id "a" are
            // distinct map entries but collapse to one here, so 2 != 1 and this throws.
            val distinctDataDef = datDef.distinctBy { it.id }
            if (distinctDataDef.count() != catalog.definitions.count()) throw LocalStorageError.InternalError("We have more than one PropertyId referencing a data definition!")
        }
        val distinctCat = teamCatalogs.distinctBy { it.teamId }
        // Runs only after every catalog has passed its own checks, so a WrongDataDefinition is
        // raised before a duplicate-team error.
        if (distinctCat.count() != teamCatalogs.count()) throw LocalStorageError.InternalError("We have more than one Team referencing a same id!")
    }
}
