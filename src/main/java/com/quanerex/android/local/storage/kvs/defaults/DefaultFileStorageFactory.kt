/*
 * Builds the LocalFileStorage that pairs a device cache storage with an internal storage, both
 * made from the given context, unless a repository is passed in, and exposes it as settings.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import com.quanerex.android.local.storage.repository.LocalFileStorage
import com.quanerex.android.local.storage.util.DeviceCacheStorage
import com.quanerex.android.local.storage.util.InternalStorage

class DefaultFileStorageFactory(
    val context: Context,
    private val repository: LocalFileStorage = LocalFileStorage(
        DeviceCacheStorage(context),
        InternalStorage(context)
    )
) {
    /** The file storage the transactions of this factory use. */
    val settings: LocalFileStorage
        get() = repository
}
