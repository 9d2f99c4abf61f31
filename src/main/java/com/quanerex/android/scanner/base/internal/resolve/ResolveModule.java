/*
 * Wires up the resolver: builds a REST client with 30-second connect and read timeouts, creates
 * the ResolveApi from it, and wraps that in a ResolveController with its own expiring cache. The
 * controller and a second expiring cache are then passed to KindResolver. Every call to a provide
 * method builds new objects, so nothing is shared between calls.
 */
package com.quanerex.android.scanner.base.internal.resolve;

import android.content.Context;

import com.google.firebase.iid.KindResolver;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.scanner.base.internal.Expiratable;
import com.quanerex.android.scanner.base.internal.resolve.api.ResolveApi;

import java.util.concurrent.TimeUnit;

public class ResolveModule {

    /**
     * @return resolver
     */
    public final Resolver provideResolver() {
        RestClientBuilder restClientBuilder = RestClient.newBuilder("https://api.payments.example/mobile/");
        // Both timeouts are 30,000 ms, that is 30 seconds each.
        restClientBuilder.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        restClientBuilder.setReadTimeout(30000L, TimeUnit.MILLISECONDS);

        ResolveApi resolveApi = restClientBuilder.create(ResolveApi.class);
        // Each cache uses the default 30-second span, because the no-argument constructor is used.
        ExpiratableData resolveConfigurationResponseExpiratable = new ExpiratableData<>();
        ResolveController resolveController = new ResolveController(resolveApi, resolveConfigurationResponseExpiratable);
        ExpiratableData resolveResultExpiratable = new ExpiratableData<>();
        return new KindResolver(resolveController, resolveResultExpiratable);
    }

    /**
     * @return expiratable data that expires after the given milliseconds
     */
    public final <T> Expiratable<T> provideExpiratable(final int ms) {
        // A new instance on each call, with the caller's span in milliseconds.
        return new ExpiratableData<>(ms);
    }

    /**
     * @return portabilityService
     */
    public AndroidPortabilityService provideAndroidPortabilityService(final Context context){
        // A new service on each call, built from the given context.
        return new AndroidPortabilityService(context);
    }
}
