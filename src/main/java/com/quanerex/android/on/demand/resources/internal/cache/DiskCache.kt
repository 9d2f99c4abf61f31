package com.quanerex.android.on.demand.resources.internal.cache

import java.io.File
import java.io.IOException

/**
 * The on-demand resources disk cache: each entry keeps [valueCount] files, written through an
 * [DiskCacheEditor] into the entry's dirty files and moved over its
 * clean files when the edit is committed.
 */
class DiskCache(
    @JvmField val valueCount: Int,
    @JvmField val fileSystem: Any
) {

    /**
     * Ends the edit of [editor]: on [success] every value written moves from its dirty file to its
     * clean file and the entry becomes readable; otherwise, and for values not written, the dirty
     * files are deleted. An entry read for the first time must have every value written.
     */
    @Synchronized
    @Throws(IOException::class)
    fun completeEdit(editor: DiskCacheEditor, success: Boolean) {
        val entry = editor.editedEntry()
        check(entry.currentEditor === editor)
        val written = editor.writtenValues()
        if (success && !entry.readable) {
            for (index in 0 until valueCount) {
                if (!written!![index]) {
                    editor.abortQuietly()
                    throw IllegalStateException("Newly created entry didn't create value for index $index")
                }
                if (!entry.dirtyFiles[index].exists()) {
                    editor.abortQuietly()
                    return
                }
            }
        }
        for (index in 0 until valueCount) {
            val dirty: File = entry.dirtyFiles[index]
            if (success) {
                if (dirty.exists()) {
                    val clean = entry.cleanFiles[index]
                    deleteIfExists(clean)
                    if (!dirty.renameTo(clean)) {
                        throw IOException("failed to rename $dirty to $clean")
                    }
                }
            } else {
                deleteIfExists(dirty)
            }
        }
        entry.currentEditor = null
        if (success) {
            entry.readable = true
        }
    }

    /** Deletes [file] if it is there; a file that stays throws. */
    private fun deleteIfExists(file: File) {
        if (file.exists() && !file.delete()) {
            throw IOException("failed to delete $file")
        }
    }
}
