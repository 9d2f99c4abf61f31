/*
 * Holds the listeners in one static copy-on-write set shared with subclasses, so registering the
 * same listener twice keeps one entry.
 */
package com.quanerex.android.commons.core.logout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The {@link LogoutListener}s alive in the app, each held once, in registration order.
 */
public class LogoutRegistry {

    private static final CopyOnWriteArraySet<LogoutListener> LISTENERS = new CopyOnWriteArraySet<>();

    protected LogoutRegistry() {
    }

    public static void register(LogoutListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(LogoutListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Returns a new list, so callers may change it or walk it while others register or unregister.
     */
    public static List<LogoutListener> getListeners() {
        return new ArrayList<>(LISTENERS);
    }
}
