package com.quanerex.android.on.demand.resources.internal.cache

import java.io.File

/**
 * One key of a [DiskCache]: its clean files (the committed values, `key.N`) and dirty files (the
 * values being written, `key.N.tmp`) in [directory], and the editor writing it, if any.
 */
class DiskCacheEntry(directory: File, key: String, valueCount: Int) {

    @JvmField
    val cleanFiles: Array<File> = Array(valueCount) { File(directory, "$key.$it") }

    @JvmField
    val dirtyFiles: Array<File> = Array(valueCount) { File(directory, "$key.$it.tmp") }

    /** True once a value of this entry was committed. */
    @JvmField
    var readable: Boolean = false

    /** The editor writing this entry, or null. */
    @JvmField
    var currentEditor: DiskCacheEditor? = null
}
