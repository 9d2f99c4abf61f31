/*
 * Supplies the KeyValueStorage, returning a new SharedPreferenceKeyValueStorage for the given
 * Context on every call.
 */
package com.quanerex.android.on.demand.resources.core.storage;

import android.content.Context;

import com.quanerex.android.on.demand.resources.internal.storage.SharedPreferenceKeyValueStorage;

public abstract class StorageFactory {
    public static KeyValueStorage create(Context context) {
        return new SharedPreferenceKeyValueStorage(context);
    }
}
