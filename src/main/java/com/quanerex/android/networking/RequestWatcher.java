package com.quanerex.android.networking;

/**
 * Sees requests while they are built.
 */
public interface RequestWatcher {

    /**
     * A request being built, to which a watcher can add headers.
     */
    interface Watched {

        void addHeader(String name, String value);
    }
}
