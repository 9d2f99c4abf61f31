/*
 * An immutable value that pairs a site with its ISO country code, locale and display name; the
 * public final fields and the getters give the same values.
 */
package com.quanerex.android.commons.core.utils;

import com.quanerex.android.commons.core.model.SiteId;

import java.util.Locale;

/**
 * The country a site serves: its ISO country code, the locale of its texts and its name.
 */
public final class CountryConfig {

    /**
     * Null in the device-country fallback that CountryConfigManager builds when no site is chosen;
     * countryName is null there too.
     */
    public final SiteId siteId;

    public final String countryId;

    public final Locale locale;

    public final String countryName;

    public CountryConfig(SiteId siteId, String countryId, Locale locale, String countryName) {
        this.siteId = siteId;
        this.countryId = countryId;
        this.locale = locale;
        this.countryName = countryName;
    }

    public SiteId getSiteId() {
        return siteId;
    }

    public String getCountryId() {
        return countryId;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getCountryName() {
        return countryName;
    }

    @Override
    public String toString() {
        // The country name is left out of this text.
        return "CountryConfig{siteId=" + siteId + ", countryId='" + countryId + "', locale=" + locale + '}';
    }
}
