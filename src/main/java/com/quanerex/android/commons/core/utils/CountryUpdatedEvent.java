package com.quanerex.android.commons.core.utils;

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
}
