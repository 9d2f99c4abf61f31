package com.quanerex.android.local.storage.repository

/** The repositories a folder definition can name: STANDARD keeps its files in internal storage. */
object RepositoryType {
    @JvmField
    val STANDARD: ModelRepository = RemoteModelRepository.INSTANCE
}
