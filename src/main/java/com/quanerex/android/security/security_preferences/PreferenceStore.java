/*
 * Wraps one private SharedPreferences file whose keys are MessageFormat patterns, with the user
 * key filled into {0} so each user gets separate entries. Readers return 0 or false for absent
 * keys, and writers save with apply.
 */
package com.quanerex.android.security.security_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.MessageFormat;

public final class PreferenceStore {
    public static PreferenceStore instance;
    /**
     * Held as Object and cast to SharedPreferences at each use.
     */
    public final Object preferences;

    public PreferenceStore(Context context) {
        // The file is "mercadolibre_fingerprint_security_settings".
        this.preferences = context.getSharedPreferences("mercadolibre".concat("_fingerprint_security_settings"), Context.MODE_PRIVATE);
    }

    public final boolean hasKey(String key, String userKey) {
        // Only the user key is substituted, as a string, so user.have.facetec.{0} with key 42
        // becomes user.have.facetec.42. Apostrophes or braces inside a pattern would be parsed by
        // MessageFormat.
        String format = MessageFormat.format(key, userKey);
        return ((SharedPreferences) this.preferences).contains(format);
    }

    public final boolean getBoolean2(String key, String userKey) {
        String format = MessageFormat.format(key, userKey);
        return ((SharedPreferences) this.preferences).getBoolean(format, false);
    }

    /**
     * A per-user window at user.lockScreen.windowMillis.<key> wins. Otherwise the stored default
     * at user.default.applock.lock.time.<key> is used, or 0 when neither exists.
     */
    public final long getLockWindowMillis(String userKey) {
        long long2 = getLong2("user.default.applock.lock.time.{0}", userKey);
        String format = MessageFormat.format("user.lockScreen.windowMillis.{0}", userKey);
        return ((SharedPreferences) this.preferences).getLong(format, long2);
    }

    public final long getLong2(String key, String userKey) {
        String format = MessageFormat.format(key, userKey);
        return ((SharedPreferences) this.preferences).getLong(format, 0L);
    }

    public final void putLong(String key, String userKey, long value) {
        String format = MessageFormat.format(key, userKey);
        SharedPreferences.Editor edit = ((SharedPreferences) this.preferences).edit();
        edit.putLong(format, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        edit.apply();
    }

    public final void putBoolean(String key, String userKey, boolean value) {
        String format = MessageFormat.format(key, userKey);
        SharedPreferences.Editor edit = ((SharedPreferences) this.preferences).edit();
        edit.putBoolean(format, value);
        edit.apply();
    }
}
