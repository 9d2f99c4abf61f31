/*
 * Holds a Retrofit-style client whose TrackApi proxy is bound to a fixed base URL, plus a static
 * tag used in log calls.
 */
package com.quanerex.android.biometrics.sdk.restclient;

import com.quanerex.android.biometrics.sdk.interfaces.TrackApi;
import com.quanerex.android.restclient.RestClient;

import java.util.Calendar;
import java.util.Locale;

public final class BiometricsRestClient {

    private static final String BASE_URL = "https://api.shop.example/";

    public static final String tag;

    public final TrackApi api;

    static {
        String.format(Locale.US, "%s-%d",
            BiometricsRestClient.class.getSimpleName(), Calendar.getInstance().getTimeInMillis());
        // The tag is the bare simple class name.
        tag = BiometricsRestClient.class.getSimpleName();
    }

    public BiometricsRestClient() {
        // Each instance builds its own client and TrackApi proxy.
        api = RestClient.newBuilder(BASE_URL).create(TrackApi.class);
    }
}
