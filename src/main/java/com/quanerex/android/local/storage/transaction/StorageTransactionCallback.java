package com.quanerex.android.local.storage.transaction;

/**
 * Marker interface with no members.
 */
public interface StorageTransactionCallback {

}
