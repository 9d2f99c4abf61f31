/*
 * Chooses the string store for a TypeStore: LOCAL_STORAGE gives a LocalStorage over the single
 * DeviceCatalog, and SHARED_PREFERENCES gives preferences-backed storage using the stored context.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import android.content.Context;

import com.quanerex.android.devices_sdk.devices.storage.local.DeviceCatalog;

public class StoreRepositoryFactory {

    private static final String ERROR_TEXT = "An error occurred getting an object from factory";
    private final Context applicationContext;

    public StoreRepositoryFactory(final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public IStoreRepository getStore(TypeStore type) {
        // equals is called on the constant, so a null type reaches the else branch and throws
        // IllegalArgumentException rather than NullPointerException.
        if (TypeStore.LOCAL_STORAGE.equals(type)) {
            return new LocalStorage(DeviceCatalog.getInstance());
        } else if (TypeStore.SHARED_PREFERENCES.equals(type)) {
            return new SharedPreferencesStorage(applicationContext);
        } else {
            throw new IllegalArgumentException(ERROR_TEXT);
        }
    }

}
