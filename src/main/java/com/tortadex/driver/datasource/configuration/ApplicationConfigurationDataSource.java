/*
 * Loads the application configuration for an app id, using an API client and an environment string
 * that are both fixed at construction.
 */
package com.tortadex.driver.datasource.configuration;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.tortadex.driver.api.ShippingConfigurationApi;

import kotlin.coroutines.Continuation;


public final class ApplicationConfigurationDataSource {

    public final ShippingConfigurationApi api;

    public final String environment;

    public ApplicationConfigurationDataSource(ShippingConfigurationApi api, String environment) {
        this.api = api;
        this.environment = environment;
    }

    public final Object getAppConfiguration(String appId, Continuation continuation) {
        // The work runs on the IO dispatcher through withContext. Under the Kotlin suspend
        // convention, the returned Object is either the result or a marker that the call
        // suspended.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> new GetAppConfigurationBlock(this, appId).invoke(cont), continuation);
    }
}
