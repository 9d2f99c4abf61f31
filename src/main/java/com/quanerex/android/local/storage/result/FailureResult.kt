package com.quanerex.android.local.storage.result

import com.quanerex.android.local.storage.error.LocalStorageError

/**
 * {@link StorageResult} subtype for storages operations errors.
 */
data class FailureResult(override val error: LocalStorageError) : StorageResult() {

    /**
     * Prints "Failure" instead of the class name, showing the error.
     */
    override fun toString(): String = "Failure(error=$error)"
}
