package com.quanerex.android.local.storage.result

/**
 * {@link StorageResult} subtype for storages operations success.
 */
data class SuccessResult(override val value: Any?) : StorageResult() {

    /**
     * Prints "Success" instead of the class name, showing the result.
     */
    override fun toString(): String = "Success(value=$value)"
}
