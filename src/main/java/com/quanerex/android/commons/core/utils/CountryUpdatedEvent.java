package com.quanerex.android.commons.core.utils;

import com.quanerex.android.commons.core.model.SiteId;

/**
 * Posted on the default EventBus when the current country changes.
 */
public final class CountryUpdatedEvent {

    public final CountryConfig countryConfig;

    public CountryUpdatedEvent(CountryConfig countryConfig) {
        this.countryConfig = countryConfig;
    }

    public CountryConfig getCountryConfig() {
        return countryConfig;
    }

    /** The site of the new country, or null when the country was cleared. */
    public SiteId getSiteId() {
        return countryConfig == null ? null : countryConfig.siteId;
    }
}
