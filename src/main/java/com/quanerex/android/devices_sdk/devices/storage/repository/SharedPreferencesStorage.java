/*
 * Keeps strings in the private "authenticationLib" shared preferences file; missing keys read as
 * null, and writes are applied asynchronously.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStorage implements IStoreRepository {
    private final SharedPreferences prefs;

    public SharedPreferencesStorage(Context context) {
        prefs = context.getSharedPreferences("authenticationLib", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void putString(String value, String key) {
        // Passing null to SharedPreferences putString removes the key, which matches the
        // null-deletes rule in LocalStorage.
        prefs.edit().putString(key, value).apply();
    }
}
