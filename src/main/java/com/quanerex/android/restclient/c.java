package com.quanerex.android.restclient;

/** The short form of {@link RestClient}. */
public final class c {

    private c() {
    }

    /** A builder for the base URL (see {@link RestClient#newBuilder(String)}). */
    public static RestClientBuilder a(String baseUrl) {
        return RestClient.newBuilder(baseUrl);
    }
}
