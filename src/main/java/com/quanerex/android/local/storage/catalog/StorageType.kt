package com.quanerex.android.local.storage.catalog

/**
 * The available persistence mechanisms.
 */
enum class StorageType {
    /**
     * The data is persisted in the key-value store.
     */
    KVS
}
