package com.quanerex.android.local.storage.repository

/**
 * Specifies the repository data as file records.
 */
internal object FileStorableType : StorableType()
