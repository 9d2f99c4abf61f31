/*
 * Base for the repositories in this package. Each instance builds its own REST client for
 * SecurityPreferencesApi and registers itself on the request bus, so its AsyncResponseHandler
 * methods receive responses whose identifier matches. Subclasses share the api field and the
 * connectivity check.
 */
package com.quanerex.android.security.security_preferences.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.BusCallAdapterFactory;
import com.quanerex.android.restclient.adapter.bus.RequestBus;
import com.quanerex.android.restclient.converter.ResponseConverterFactory;

public abstract class SecurityBaseRepository {
    public final SecurityPreferencesApi api;

    public SecurityBaseRepository() {
        RestClientBuilder builder = RestClient.newBuilder("https://api.example/");
        builder.addConverterFactory(ResponseConverterFactory.create());
        // With the bus adapter factory added, the API methods can be declared to return
        // PendingRequest.
        builder.addAdapterFactory(new BusCallAdapterFactory());
        this.api = builder.create(SecurityPreferencesApi.class);
        // Subscribes this repository's response handlers
        RequestBus.register(this);
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, or a
     * network that is neither connected nor connecting. A network that is still connecting counts
     * as available.
     */
    public final boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }
}
