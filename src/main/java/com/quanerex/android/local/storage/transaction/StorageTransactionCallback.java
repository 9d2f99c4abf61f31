package com.quanerex.android.local.storage.transaction;

import com.quanerex.android.local.storage.result.StorageResult;

import java.io.Serializable;

/**
 * A transaction on the value of one key-value definition: read it, write it, or clear it.
 */
public interface StorageTransactionCallback {

    StorageResult read();

    StorageResult write(Serializable value);

    StorageResult execute();
}
