package com.quanerex.android.restclient;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The defaults of {@link RestClient}: what every {@link RestClientBuilder} starts from.
 */
public interface RestClientConfiguration {

    List<Converter.Factory> converterFactories();

    List<CallAdapter.Factory> adapterFactories();

    Call.Factory callFactory();

    HttpUrl baseUrl();

    Executor callbackExecutor();

    boolean validateEagerly();
}
