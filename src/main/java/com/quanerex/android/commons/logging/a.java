package com.quanerex.android.commons.logging;

/** The short form of {@link Log2}. */
public final class a {

    private a() {
    }

    /** Logs an error for the sender. */
    public static void e(Object sender) {
        Log2.e(sender);
    }
}
