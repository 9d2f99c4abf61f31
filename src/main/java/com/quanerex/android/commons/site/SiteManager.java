package com.quanerex.android.commons.site;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Locale;

/**
 * The current site and locale, as the app's {@link SiteProvider} (held by {@link SiteProviderHolder#getInstance()}) gives
 * them; null while no provider is set.
 */
public final class SiteManager {

    private static final SiteManager INSTANCE = new SiteManager();

    public Object value;

    public static SiteManager getInstance() {
        return INSTANCE;
    }

    public SiteId getSiteId() {
        Object provider = SiteProviderHolder.getInstance().siteProvider;
        return provider instanceof SiteProvider ? ((SiteProvider) provider).getSiteId() : null;
    }

    public Locale getLocale() {
        Object provider = SiteProviderHolder.getInstance().siteProvider;
        return provider instanceof SiteProvider ? ((SiteProvider) provider).getLocale() : null;
    }
}
