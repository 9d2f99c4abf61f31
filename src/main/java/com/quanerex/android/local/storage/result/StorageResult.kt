package com.quanerex.android.local.storage.result

import com.quanerex.android.local.storage.error.LocalStorageError

/**
 * Represent the possible result to {@link com.quanerex.android.local.storage.kvs.defaults.repositories.LocalStorageRepository}
 * when save/get operation is called
 */
sealed class StorageResult {

    /** The failure's error, or null for a success. */
    open val error: LocalStorageError?
        get() = null

    /** The failure's error, or null for a success. */
    fun errorOrNull(): LocalStorageError? = error

    /** The success value, or null for a failure. */
    open val value: Any?
        get() = null
}
