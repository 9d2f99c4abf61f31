/*
 * Key-value storage backed by the app's default SharedPreferences. Missing keys read as null.
 * Writes use apply, so they take effect in memory at once and reach disk asynchronously.
 */
package com.quanerex.android.on.demand.resources.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quanerex.android.on.demand.resources.core.storage.KeyValueStorage;

public final class SharedPreferenceKeyValueStorage implements KeyValueStorage {

    public final SharedPreferences preferences;

    public SharedPreferenceKeyValueStorage(final Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String get(final String key) {
        // Returns null when the key is absent. A key stored as a non-string type throws
        // ClassCastException.
        return preferences.getString(key, null);
    }

    @Override
    public void put(final String key, final String value) {
        // A null value removes the key, the same as calling remove.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean contains(final String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(final String key) {
        preferences.edit().remove(key).apply();
    }
}
