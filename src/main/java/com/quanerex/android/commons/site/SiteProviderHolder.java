package com.quanerex.android.commons.site;

/**
 * Holds the app's {@link SiteProvider} in {@link #siteProvider}; the app's site configurator sets it on
 * the shared instance ({@link #getInstance()}).
 */
public final class SiteProviderHolder {

    private static final SiteProviderHolder INSTANCE = new SiteProviderHolder();

    public Object siteProvider;

    public static SiteProviderHolder getInstance() {
        return INSTANCE;
    }
}
