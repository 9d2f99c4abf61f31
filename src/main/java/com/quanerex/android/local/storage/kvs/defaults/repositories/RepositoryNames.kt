package com.quanerex.android.local.storage.kvs.defaults.repositories

/**
 * The repositories under the names the legacy-value copy uses: values are read from the legacy
 * ciphered preferences and written to the encrypted preferences that replace them.
 */
internal typealias KvsRepository = EncryptedPrefsRepository

internal typealias LegacyKvsRepository = CipheredPrefsRepository
