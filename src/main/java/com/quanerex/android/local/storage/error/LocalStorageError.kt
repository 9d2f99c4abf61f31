package com.quanerex.android.local.storage.error

import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.StorageCatalog

/**
 * This class represents the errors of the library.
 *
 * @param message Error description
 */
sealed class LocalStorageError(
    message: String
) : Exception(message) {

    /**
     * Redeclared abstract so every subtype must supply a non-null message, narrowing the nullable
     * one on Throwable, while the constructor still hands it to Exception. In the data subtypes
     * the private fields such as dataDefinition and requestedScope still take part in equals,
     * hashCode and toString but cannot be read by callers. So two errors with the same message and
     * different definitions are never equal.
     */
    abstract override val message: String

    /**
     * You have tried to access data, but the library is not initialized yet.
     *
     * @param message Error description
     */
    data class NotInitializedError(
        override val message: String
    ) : LocalStorageError(message)

    /**
     * Data can not be parsed, as the data is corrupt.
     *
     * @param message Error description
     * @param dataDefinition [StorageCatalog] definition of the data.
     */
    data class DataIsCorrupted(
        override val message: String,
        private val dataDefinition: StorageCatalog
    ) : LocalStorageError(message)

    /**
     * There is a different [StorageCatalog] definition for this data, so, the conversion is not valid.
     *
     * @param message Error description
     * @param dataDefinition [StorageCatalog] definition of the data.
     */
    data class WrongDataDefinition(
        override val message: String,
        private val dataDefinition: StorageCatalog
    ) : LocalStorageError(message)

    /**
     * This is an internal error of the library.
     *
     * @param message Error description
     * @param cause Exception cause
     */
    data class InternalError(
        override val message: String,
        override val cause: Throwable? = null
    ) : LocalStorageError(message)

    /**
     * You try to access to data in a different scope to the requested one.
     *
     * @param message Error description
     * @param dataDefinition [StorageCatalog] definition of the data.
     * @param requestedScope Scope requested to access the data.
     */
    data class UnableToAccessDataInThisScope(
        override val message: String,
        private val dataDefinition: StorageCatalog,
        private val requestedScope: Scope
    ) : LocalStorageError(message)

    /**
     * You receive this error if any issue is present saving the file.
     *
     * @param message Error description
     */
    data class UnableToSaveFile(
        override val message: String
    ) : LocalStorageError(message)

    /**
     * You receive this error if any issue is present deleting the file.
     *
     * @param message Error description
     */
    data class UnableToDeleteFile(
        override val message: String
    ) : LocalStorageError(message)

    /**
     * You receive this error if any issue is present getting data from disk.
     *
     * @param message Error description
     */
    data class UnableToGetData(
        override val message: String
    ) : LocalStorageError(message)

    /**
     * You receive this error if any issue is present when saving data to disk.
     *
     * @param message Error description
     */
    data class UnableToSaveData(
        override val message: String
    ) : LocalStorageError(message)
}
