package com.quanerex.android.commons.site;

/**
 * Holds the app's {@link SiteProvider} in {@link #b_3}; the app's site configurator sets it on
 * the shared instance ({@link #m()}).
 */
public final class b {

    private static final b INSTANCE = new b();

    public Object b_3;

    public static b m() {
        return INSTANCE;
    }
}
