package com.quanerex.android.mlwebkit.page.deafultqueryparams.storage

import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import java.io.Serializable

/**
 * The value a storage result holds: a key's transaction is read first, so both the result of
 * opening a key (`d.H(key, team)`) and the result of a read give the stored value. A failure, or
 * nothing stored, gives null.
 */
fun readStoredValue(result: StorageResult): Any? {
    val value = (result as? SuccessResult)?.value
    return if (value is StorageTransactionCallback) readStoredValue(value.read()) else value
}

/** Writes [value] through the key's transaction that [result] opened; a failed open writes nothing. */
fun writeStoredValue(result: StorageResult, value: Serializable) {
    ((result as? SuccessResult)?.value as? StorageTransactionCallback)?.write(value)
}
