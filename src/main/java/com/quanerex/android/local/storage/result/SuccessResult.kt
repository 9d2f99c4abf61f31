package com.quanerex.android.local.storage.result

/**
 * {@link StorageResult} subtype for storages operations success.
 */
internal data class SuccessResult(val result: Any?) : StorageResult() {

    /**
     * Prints "Success" instead of the class name, showing the result.
     */
    override fun toString(): String = "Success(result=$result)"
}
