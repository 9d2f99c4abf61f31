/*
 * Keeps a session id and its start text for a context.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;

import java.text.SimpleDateFormat;

public class SessionManager {
    public String sessionId;
    public String sessionStart;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used by several
     * threads at once.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
    public final Context context;

    // Constructors
    public SessionManager(Context context) {
        this.context = context;
    }
}
