package com.tortadex.driver.datasource.configuration;

import com.google.firebase.ml.modeldownloader.internal.q;

import com.tortadex.driver.api.ShippingConfigurationApi;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.p0;

public final class ApplicationConfigurationDataSource {

    public final ShippingConfigurationApi api;

    public final String environment;

    public ApplicationConfigurationDataSource(ShippingConfigurationApi api, String environment) {
        this.api = api;
        this.environment = environment;
    }

    /**
     * Suspend-style call: the result arrives through continuation, and the return value may
     * instead be Kotlin's suspension marker.
     */
    public final Object getAppConfiguration(String appId, Continuation continuation) {
        return q.r(p0.c, new ApplicationConfigurationDataSourceImpl$getAppConfiguration$2(this, appId, null), continuation);
    }
}
