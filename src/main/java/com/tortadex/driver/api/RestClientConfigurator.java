package com.tortadex.driver.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.quanerex.android.configuration.manager.Configurable;

/**
 * Configurable that initializes the RestClient configuration.
 */
@Keep
public class RestClientConfigurator implements Configurable {

    /**
     * Method called by the Configuration Manager to initialize the RestClient configuration.
     */
    @Override
    public void configure(final Context context) {
        // Delegates to initialize, which leaves an existing RestClient configuration untouched, so
        // calling this more than once is harmless.
        RepositoryFactoryConfiguration.initialize(context);
    }

    /**
     * Method to determine the priority of this configuration.
     * @return the priority of this configuration.
     */
    @Override
    public int getPriority() {
        return 1;
    }
}
