/*
 * Suppresses repeated error screens by remembering when the last one was asked for; getInstance
 * returns one lazily created instance, so every caller shares the same timestamp.
 */
package com.quanerex.android.errorhandler.v2.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Used to debounce ErrorScreen views.
 */
public final class ErrorScreenDebouncer {

    public static final com.google.firebase.perf.logging.b logger = new com.google.firebase.perf.logging.b();
    public static final Lazy instance$delegate = LazyKt.lazy(ErrorScreenDebouncer::new);

    public static ErrorScreenDebouncer getInstance() {
        return (ErrorScreenDebouncer) instance$delegate.getValue();
    }

    private final long DEBOUNCE_INTERVAL = 1500L;
    public long lastClickTime;

    /**
     * Compares the current time with the previous call and then records the current time whether
     * or not the result is true. The first call gives false, because lastClickTime starts at 0.
     * Calls at 1000, 2400 and 4000 ms give true, true and false, since the gaps are 1400 and then
     * 1600 ms. The check uses <=, so a gap of exactly 1500 ms still counts as debounced.
     */
    public final boolean isDebounced() {
        boolean debounced = System.currentTimeMillis() - this.lastClickTime <= this.DEBOUNCE_INTERVAL;
        this.lastClickTime = System.currentTimeMillis();
        return debounced;
    }
}
