package com.datadog.android.core.internal.net;

import android.os.SystemClock;

/**
 * Merged (R8) class of the project's own code. Role used by the driver's scanner presenters: a
 * repeat-scan gate. The camera reports the same label many times while it stays in view; {@link #shouldHandle}
 * lets an id through once and refuses it again until the cooldown (the 1.5 s the scanner callbacks
 * use) has passed. A different id always passes and restarts the window.
 */
public final class ScanCooldownGate {
    private static final long COOLDOWN_MILLIS = 1500L;

    private String lastId;
    private long lastTime;

    /**
     * Whether the scan of this id should be handled now; records it when it is.
     */
    public synchronized boolean shouldHandle(final String id) {
        final long now = SystemClock.elapsedRealtime();
        if (id != null && id.equals(lastId) && now - lastTime <= COOLDOWN_MILLIS) {
            return false;
        }
        lastId = id;
        lastTime = now;
        return true;
    }
}
