package com.quanerex.android.local.storage.catalog

/**
 * Singleton that holds the registered team catalogs and the merged application catalog.
 */
object CatalogRegistry {
    /**
     * The registered team catalogs.
     */
    val catalogs: MutableList<StorageDefinitions> = mutableListOf()

    /**
     * The catalog that merges every team catalog.
     */
    lateinit var applicationCatalog: ApplicationCatalog
}
