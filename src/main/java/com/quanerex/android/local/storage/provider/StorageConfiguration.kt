package com.quanerex.android.local.storage.provider

import com.quanerex.android.local.storage.catalog.ApplicationCatalog
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorageFactory

/**
 * Configuration data type for the adapters and engines systems.
 *
 * @property catalog the application catalog to apply
 * @property kvsStorageFactory the default implementation for the KVS
 * @property fileStorageFactory the default implementation for the File Storage
 * @property debuggable whether the debug mode is enabled
 */
data class StorageConfiguration(
    val catalog: ApplicationCatalog,
    val kvsStorageFactory: DefaultKvsStorageFactory,
    val fileStorageFactory: DefaultFileStorageFactory,
    val debuggable: Boolean = false
)
