/*
 * Keeps a process-wide timer of the last screen-lock validation and reads the current user's flow
 * lock time from PreferenceStore. getInstance lazily creates the shared object through the marker
 * constructor. ValidationFlow.onValidationFinished resets startMillis, and ValidationTracker reads
 * the elapsed time and lock times from it for its event.
 */
package com.quanerex.android.security.security_preferences;

import android.content.SharedPreferences;

import androidx.browser.customtabs.d;

import java.text.MessageFormat;
import java.util.Objects;

public final class LockTimer {
    public static LockTimer instance;
    public long startMillis;
    public long defaultLockTime;
    /** When the user last passed a screen-lock validation (epoch ms). */
    public long lastValidationTime;

    /**
     * Sets no fields, so the shared instance starts with startMillis and defaultLockTime at 0,
     * unlike the no-argument constructor.
     */
    public LockTimer(com.google.android.play.core.appupdate.internal.ConstructorMarker ignored) {
    }

    public static LockTimer getInstance() {
        synchronized (LockTimer.class) {
            if (instance == null) {
                instance = new LockTimer((com.google.android.play.core.appupdate.internal.ConstructorMarker) null);
            }
        }
        return instance;
    }

    public final long getElapsedMillis() {
        return System.currentTimeMillis() - this.startMillis;
    }

    /**
     * Reads user.lockScreen.flow.lock.time.<key> and falls back to the long stored at
     * user.default.flow.lock.time.<key>, which is itself 0 when absent. A null user key is
     * formatted as the text null. PreferenceStore.instance must already be set, or requireNonNull
     * throws.
     */
    public final long getFlowLockTime() {
        String userKey = getUserKey();
        PreferenceStore preferenceStore = PreferenceStore.instance;
        Objects.requireNonNull(preferenceStore);
        String format = MessageFormat.format("user.lockScreen.flow.lock.time.{0}", userKey);
        long defaultFlowLockTime = preferenceStore.getLong2("user.default.flow.lock.time.{0}", userKey);
        return ((SharedPreferences) preferenceStore.preferences).getLong(format, defaultFlowLockTime);
    }

    public final String getUserKey() {
        return d.h.h();
    }

    /**
     * Copies only startMillis and defaultLockTime.
     */
    public LockTimer(LockTimer lockTimer) {
        this.startMillis = lockTimer.startMillis;
        this.defaultLockTime = lockTimer.defaultLockTime;
    }

    public LockTimer() {
        this.startMillis = 60L;
        this.defaultLockTime = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }
}
