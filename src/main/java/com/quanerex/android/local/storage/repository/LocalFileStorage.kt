package com.quanerex.android.local.storage.repository

import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.util.DeviceCacheStorage
import com.quanerex.android.local.storage.util.InternalStorage
import java.io.File
import java.io.FileOutputStream

/**
 * Local file storage implementation to persist and remove data records.
 *
 * @property cacheStorage the memory in cache system
 * @property internalStorage the memory in internal system
 */
class LocalFileStorage internal constructor(
    private val cacheStorage: DeviceCacheStorage,
    private val internalStorage: InternalStorage
) {

    /**
     * Deletes the data records from the internal file storage.
     *
     * @param simpleKey the record reference for the search process
     * @param fileRWPath path where this data is hosted
     */
    fun deleteFromInternal(simpleKey: String?, fileRWPath: String) =
        internalStorage.deleteFile(name = simpleKey, path = fileRWPath)

    /**
     * Checks and deletes a data key record based on the provided path to find data file.
     *
     * @param simpleKey the data key to use as file name
     * @param filePath the string path where to find the data record
     */
    fun deleteFromCache(simpleKey: String?, filePath: String): Boolean = simpleKey?.let {
        // With a key, only that single file is deleted; false if it does not exist.
        val newDir = "${cacheStorage.context.cacheDir.absolutePath}/$filePath"
        File(newDir, simpleKey).delete()
    } ?: run {
        // With a null key, the whole directory under cacheDir is removed; false if it is missing.
        val dir = File("${cacheStorage.context.cacheDir.absolutePath}/$filePath")
        if (dir.exists()) dir.deleteRecursively() else false
    }

    /**
     * Persist the data into the internal file storage.
     *
     * @param simpleKey the record reference
     * @param fileRWPath path where this data will be hosted
     * @param simpleValue che data raw value to save
     */
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun saveToInternal(simpleKey: String?, fileRWPath: String, simpleValue: ByteArray) =
        internalStorage.saveFile(name = simpleKey, path = fileRWPath, bytes = simpleValue)

    /**
     * Persist the data into the cache file storage.
     *
     * @param simpleKey the data key use for the search process
     * @param filePath the path where look for the data key
     * @param simpleValue raw data to save
     */
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun saveToCache(simpleKey: String?, filePath: String, simpleValue: ByteArray) {
        try {
            // Missing parent directories are created on demand.
            val newDir = File(cacheStorage.context.cacheDir.absolutePath + "/" + filePath)
            if (!newDir.exists()) {
                newDir.mkdirs()
            }
            // createTempFile throws for a null key or one shorter than three characters, so such
            // keys end up as UnableToSaveFile.
            File.createTempFile(simpleKey, null, newDir)

            val cacheFile = File(newDir, simpleKey)

            // An existing file with the same key is overwritten.
            FileOutputStream(cacheFile).use {
                it.write(simpleValue)
                it.flush()
                it.close()
            }
        } catch (iOException: Exception) {
            throw LocalStorageError.UnableToSaveFile("Unable to save: $simpleKey error is:${iOException.message}")
        }
    }

    /** Writes a file kept by [LocalModelRepository]: the device cache. */
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun writeLocal(simpleKey: String?, filePath: String, simpleValue: ByteArray) =
        saveToCache(simpleKey, filePath, simpleValue)

    /** Writes a file kept by [RemoteModelRepository]: internal storage. */
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun writeRemote(simpleKey: String?, fileRWPath: String, simpleValue: ByteArray) =
        saveToInternal(simpleKey, fileRWPath, simpleValue)
}
