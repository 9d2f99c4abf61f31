/*
 * Deletes one stored file for an unsecured data definition. execute runs deleteFile, which first
 * checks the base transaction's preconditions. It then asks LocalFileStorage to delete from its
 * cache or from its internal storage, depending on the definition's storage type. The file's
 * location is the path built from the team id and the property id. In the internal branch, a
 * pending value set on the base transaction can stand in for the file name, and each call past the
 * precondition check clears that pending value.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import com.google.gson.Gson
import com.quanerex.android.local.storage.catalog.UnsecuredDataDefinition
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.repository.FileStorableType
import com.quanerex.android.local.storage.repository.LocalFileStorage
import com.quanerex.android.local.storage.repository.LocalModelRepository
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.BaseTransaction
import com.quanerex.android.local.storage.transaction.StorageTransaction
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DefaultFileTransaction(
    context: Context,
    override val definition: UnsecuredDataDefinition,
    val repository: LocalFileStorage,
    asyncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
) : BaseTransaction(definition), StorageTransaction {

    val appContext: Context = context.applicationContext

    /** The definition, read by writers for its codec and its repository. */
    val configuration: UnsecuredDataDefinition
        get() = definition

    private val gson by lazy { Gson() }

    override fun execute(): StorageResult {
        return deleteFile()
    }

    /**
     * A false return from either delete becomes UnableToDeleteFile, which the catch turns into a
     * FailureResult; only LocalStorageError is caught this way. The finally clears pendingValue on
     * success and failure alike, so a later call cannot reuse it.
     */
    fun deleteFile(path: String? = null): StorageResult {
        val validation = checkPreconditions()
        if (validation is FailureResult) {
            return validation
        }
        try {
            val filePath = this.filePath
            if (definition.storage is LocalModelRepository
            ) {
                if (!repository.deleteFromCache(path, filePath)) {
                    throw LocalStorageError.UnableToDeleteFile("Unable to delete file in device")
                }
            } else {
                if (!repository.deleteFromInternal(path ?: pendingValue as String, filePath)) {
                    throw LocalStorageError.UnableToDeleteFile("Unable to delete file in device")
                }
            }
            return SuccessResult(FileStorableType)
        } catch (e: LocalStorageError) {
            return FailureResult(e)
        } finally {
            pendingValue = null
        }
    }

    /**
     * Built from the two ids; for example, team "t1" and property "p9" give "t1/p9".
     */
    val filePath: String
        get() = "${definition.team.id}/${definition.property.id}"

    /**
     * Checks the preconditions of a write: a FailureResult means the write must not start;
     * a writer that goes on ends with endTransaction(WRITE).
     */
    fun isBelow(): StorageResult = checkPreconditions()

}
