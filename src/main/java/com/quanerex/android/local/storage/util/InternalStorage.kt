/*
 * Writes and deletes files under the app's internal files directory, each addressed by a folder
 * path relative to it and an optional file name. saveFile creates missing folders and reports any
 * failure as LocalStorageError.UnableToSaveFile.
 */
package com.quanerex.android.local.storage.util

import android.content.Context
import com.quanerex.android.local.storage.error.LocalStorageError
import java.io.File
import java.io.FileOutputStream

/**
 * Device local storage helper.
 */
internal class InternalStorage(private val context: Context) {
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun saveFile(name: String?, path: String, bytes: ByteArray) {
        try {
            val dir = File("${context.filesDir.absolutePath}/$path")

            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(dir, name)
            // use closes the stream even when write throws, and that exception is rethrown below
            // as UnableToSaveFile with its message.
            FileOutputStream(file).use { fos ->
                fos.write(bytes)
                fos.flush()
            }
        } catch (ex: Exception) {
            throw LocalStorageError.UnableToSaveFile("Unable to save: $name error is:${ex.message}")
        }
    }

    /**
     * With a null name the whole folder at path is deleted recursively, returning false if it does
     * not exist; otherwise only the named file is deleted.
     */
    fun deleteFile(name: String?, path: String) = if (name == null) {
        File("${context.filesDir.absolutePath}/$path").let {
            if (it.exists()) it.deleteRecursively() else false
        }
    } else File("${context.filesDir.absolutePath}/$path", name).delete()
}
