package com.quanerex.android.restclient;

/**
 * Entry to the REST clients of the app: each builder starts from the shared
 * {@link #configuration} (call factory, converters, adapters) and a base URL.
 */
public final class RestClient {

    /** The defaults every new builder starts from; set once by the app's configuration. */
    public static RestClientConfiguration configuration;

    /** The Retry-After value, in seconds, used for a 504 answer. */
    public static String defaultValue;

    private RestClient() {
    }

    public static RestClientBuilder newBuilder(String baseUrl) {
        return new RestClientBuilder().setBaseUrl(baseUrl);
    }

    public static RestClientBuilder builder(String baseUrl) {
        return newBuilder(baseUrl);
    }

    public static RestClientBuilder forBaseUrl(String baseUrl) {
        return newBuilder(baseUrl);
    }
}
