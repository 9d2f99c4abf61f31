package com.quanerex.android.local.storage.transaction

/**
 * Whether a transaction only reads stored data or may also write it.
 */
internal enum class TransactionType {
    READ,
    WRITE
}
