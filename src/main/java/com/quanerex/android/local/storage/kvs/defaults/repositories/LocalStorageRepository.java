/*
 * Repository for one value of type T: save and get report through StorageResult and may throw,
 * while clear returns nothing.
 */
package com.quanerex.android.local.storage.kvs.defaults.repositories;

import com.quanerex.android.local.storage.result.StorageResult;

import java.io.IOException;

public interface LocalStorageRepository<T> {
    StorageResult save(T obj) throws IOException;

    void clear();

    StorageResult get() throws IOException, ClassNotFoundException;
}
