package com.quanerex.android.on.demand.resources.internal.cache

/** The editor of one [DiskCacheEntry], as the cache and the editor's sink see it. */
interface DiskCacheEditor {
    /** The cache the edited entry belongs to; edits are guarded by it. */
    fun owner(): DiskCache

    /** The entry being written. */
    fun editedEntry(): DiskCacheEntry

    /** Which values were written, for an entry that is not readable yet; null otherwise. */
    fun writtenValues(): BooleanArray?

    /** Aborts the edit without throwing. */
    fun abortQuietly()

    /** Detaches the editor from its entry, deleting the entry's dirty files. */
    fun detach()
}
