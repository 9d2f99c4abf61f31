/*
 * Assembles a resource pipeline from three parts built from one Context: key-value storage, a REST
 * client that implements ResourceApi, and a cache. All three are handed to DefaultPipeline.
 */
package com.quanerex.android.on.demand.resources.core.pipeline;

import android.content.Context;

import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.cache.CacheFactory;
import com.quanerex.android.on.demand.resources.core.repository.ResourceApi;
import com.quanerex.android.on.demand.resources.core.storage.KeyValueStorage;
import com.quanerex.android.on.demand.resources.core.storage.StorageFactory;
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline;
import com.quanerex.android.mlwebkit.di.WebKitRequestInterceptor;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.converter.ResponseConverterFactory;

public abstract class PipelineFactory {

    public static Pipeline create(Context context) {
        final KeyValueStorage storage = StorageFactory.create(context);
        // The relative paths declared in ResourceApi, such as search, are appended under this base
        // address.
        final RestClientBuilder builder = RestClient.builder("https://api.example/remote_resources/");
        builder.cache(null);
        builder.client = builder.newClientBuilder().followRedirects(true).build();
        builder.client = builder.newClientBuilder().followSslRedirects(true).build();
        builder.addInterceptor(WebKitRequestInterceptor.NO_CACHE_INTERCEPTOR);
        builder.addConverterFactory(ResponseConverterFactory.create());
        builder.eagerValidation = false;
        // Builds the ResourceApi implementation from the builder settings above, so every setting
        // must be applied before this call.
        final ResourceApi api = builder.create(ResourceApi.class);
        final Cache cache = CacheFactory.create(context);
        return new DefaultPipeline(storage, api, cache);
    }
}
