/*
 * Builds the HTTP setup handed to RestClient. A static block fills an ordered list of client
 * decorators. The private constructor passes a fresh OkHttpClient through each decorator in turn,
 * then records the base URL, one response converter, two call adapters, a callback executor and
 * eager validation. initialize installs that instance as RestClient.configuration only when no
 * configuration is set, and the getters return the fields fixed in the constructor.
 */
package com.tortadex.driver.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientConfiguration;
import com.quanerex.android.restclient.adapter.bus.BusCallAdapterFactory;
import com.quanerex.android.restclient.adapter.rx2.Rx2CallAdapterFactoryProvider;
import com.quanerex.android.restclient.converter.ResponseConverterFactory;
import com.tortadex.driver.api.decorator.ClientDecorator;
import com.tortadex.driver.api.decorator.authentication.AuthenticationDecorator;
import com.tortadex.driver.api.decorator.datadog.DatadogClientDecorator;
import com.tortadex.driver.api.decorator.header.HeaderDecorator;
import com.tortadex.driver.api.decorator.lollipop.LollipopDecorator;
import com.tortadex.driver.api.decorator.remoteconfig.RemoteConfigClientDecorator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxCallAdapterFactory;

/**
 * RestClient configuration class, it contains all the Rest adapter configurations.
 */
@Keep
public final class RepositoryFactoryConfiguration implements RestClientConfiguration {

    private static final String DEFAULT_BASE_URL = "https://api.example";

    /**
     * Shared by every instance and filled once in the static block; its order is the order in
     * which the decorators wrap the client.
     */
    private static final List<ClientDecorator> DEFAULT_CLIENT_DECORATORS = new ArrayList<>();

    private final Call.Factory callFactoryObject;

    private final HttpUrl baseUrlInstance;

    private final List<Converter.Factory> converters;

    private final List<CallAdapter.Factory> adapters;

    private final Executor executor;

    private final boolean isValidateEagerly;

    private RepositoryFactoryConfiguration(final Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Each decorator returns a client built from the one it receives, so their changes pile up
        // in list order: header, authentication, Datadog with 1, remote config, Lollipop, then
        // Datadog with 0.
        for (final ClientDecorator decorator : DEFAULT_CLIENT_DECORATORS) {
            okHttpClient = decorator.decorate(context, okHttpClient);
        }

        // The fully decorated client is the call factory, so every request goes through all the
        // interceptors added above.
        callFactoryObject = okHttpClient;
        baseUrlInstance = HttpUrl.parse(DEFAULT_BASE_URL);
        converters = new ArrayList<>();
        converters.add(ResponseConverterFactory.create());
        // The provider instance itself is not used.
        new Rx2CallAdapterFactoryProvider();
        final List<CallAdapter.Factory> adapterList = new ArrayList<>();
        // The adapter list keeps this order, with the bus adapter ahead of the Rx adapter.
        adapterList.add(new BusCallAdapterFactory());
        adapterList.add(new RxCallAdapterFactory(true));
        adapters = adapterList;
        executor = new WrappedExecutor(this);
        isValidateEagerly = true;
    }

    static {
        // Runs once when the class loads, before initialize can build an instance, so the
        // constructor always sees the full list; adding an entry twice would apply that decorator
        // twice.
        DEFAULT_CLIENT_DECORATORS.add(new HeaderDecorator());
        DEFAULT_CLIENT_DECORATORS.add(new AuthenticationDecorator());
        DEFAULT_CLIENT_DECORATORS.add(new DatadogClientDecorator(1));
        DEFAULT_CLIENT_DECORATORS.add(new RemoteConfigClientDecorator());
        DEFAULT_CLIENT_DECORATORS.add(new LollipopDecorator());
        DEFAULT_CLIENT_DECORATORS.add(new DatadogClientDecorator(0));
    }

    /**
     * This method initializes the RestClient with this configuration when none was set yet, and
     * sets the RestClient default value when it is missing.
     *
     * @param context application context.
     */
    public static void initialize(final Context context) {
        // A configuration and its decorated client are built on every call, even when an existing
        // configuration is kept and this one is dropped.
        final RepositoryFactoryConfiguration config =
            new RepositoryFactoryConfiguration(context);
        final String endpoint = RestClient.defaultValue;
        // Each missing value is filled on its own: with defaultValue already set but no
        // configuration, only the configuration is assigned, and a second call changes nothing.
        if (endpoint == null || RestClient.configuration == null) {
            if (endpoint == null) {
                RestClient.defaultValue = "120";
            }
            if (RestClient.configuration == null) {
                RestClient.configuration = config;
            }
        }
    }

    /**
     * @return the RestClient list of converter factories.
     */
    @Override
    public List<Converter.Factory> converterFactories() {
        return converters;
    }

    /**
     * @return the RestClient list of adapter factories.
     */
    @Override
    public List<CallAdapter.Factory> adapterFactories() {
        return adapters;
    }

    /**
     * @return the RestClient call factory.
     */
    @Override
    public Call.Factory callFactory() {
        return callFactoryObject;
    }

    /**
     * @return the RestClient base url.
     */
    @Override
    public HttpUrl baseUrl() {
        return baseUrlInstance;
    }

    /**
     * @return the RestClient callback executor.
     */
    @Override
    public Executor callbackExecutor() {
        return executor;
    }

    /**
     * @return true, so the calls are validated eagerly.
     */
    @Override
    public boolean validateEagerly() {
        return isValidateEagerly;
    }
}
