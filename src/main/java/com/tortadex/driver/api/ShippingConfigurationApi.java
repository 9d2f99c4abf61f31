package com.tortadex.driver.api;

import com.tortadex.driver.mvvm.model.update.ApplicationConfiguration;
import com.quanerex.android.restclient.adapter.bus.annotation.SyncCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Shipping configuration api.
 */
public interface ShippingConfigurationApi {

    /**
     * Retrieves the application configuration.
     *
     * @param site the site where the configuration is going to be retrieved.
     * @param scope the scope where the request is going to be made.
     * @return the application configuration.
     */
    @SyncCall
    @GET("shipping/application/configuration/mobile")
    ApplicationConfiguration getApplicationConfiguration(@Query("site") String site,
        @Query("scope") String scope);

}
