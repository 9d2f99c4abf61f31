/*
 * Collects settings for a Retrofit service client and turns them into a service proxy.
 * Construction seeds every setting from RestClient.configuration when one exists, and otherwise
 * starts from a plain OkHttpClient. Each timeout, interceptor or cache setter rebuilds client from
 * its current settings, so setters stack in call order. create then adds the fixed interceptors,
 * telemetry and call tagging, puts the built-in call adapters ahead of the caller's, and asks
 * Retrofit for the service.
 */
package com.quanerex.android.restclient

import com.quanerex.android.opentelemetry.instrumentation.InstrumentationHolder
import com.quanerex.android.restclient.adapter.ResultCallAdapterFactory
import com.quanerex.android.restclient.adapter.TaggedCallAdapterFactory
import com.quanerex.android.restclient.call.AnnotationTaggingCallFactory
import com.quanerex.android.restclient.interceptor.host.ServerHostInterceptor
import com.quanerex.android.restclient.interceptor.retry.RetryAfterInterceptor
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class RestClientBuilder {

    /** Tags put on every request of the clients built here, by their class. */
    @JvmField
    val tags: MutableMap<Class<*>, Any> = mutableMapOf()
    var baseUrl: HttpUrl? = null
    var converterFactories: ArrayList<Converter.Factory>? = null
    var adapterFactories: ArrayList<CallAdapter.Factory>? = null
    var callbackExecutor: Executor? = null
    @JvmField
    var eagerValidation = false

    /**
     * Each setter below replaces this rather than mutating it, and those setters need it to be an
     * OkHttpClient.
     */
    @JvmField
    var client: Call.Factory

    /** The call factory, under the name Kotlin callers set it by. */
    var okHttpClient: Call.Factory
        get() = client
        set(value) {
            client = value
        }

    init {
        // Get default configurations if exists
        val default = RestClient.configuration
        if (default == null) {
            client = OkHttpClient()
        } else {
            client = default.callFactory()
            baseUrl = default.baseUrl()
            default.converterFactories()?.let {
                // Copied so that adding factories here leaves the default configuration's list
                // unchanged.
                converterFactories = ArrayList(it)
            }
            default.adapterFactories()?.let {
                adapterFactories = ArrayList(it)
            }
            callbackExecutor = default.callbackExecutor()
            eagerValidation = default.validateEagerly()
        }
    }

    fun setBaseUrl(baseUrl: String): RestClientBuilder {
        // Create HttpUrl instance from baseUrl
        val httpUrl: HttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException(
            "Illegal URL: $baseUrl"
        )
        require("" == httpUrl.pathSegments[httpUrl.pathSegments.size - 1]) {
            "baseUrl must end in /: $httpUrl"
        }
        this.baseUrl = httpUrl
        return this
    }

    fun addInterceptor(interceptor: Interceptor): RestClientBuilder {
        // newBuilder keeps the interceptors, timeouts and cache already set, so repeated calls add
        // up rather than replace each other.
        client = newClientBuilder().addInterceptor(interceptor).build()
        return this
    }

    /**
     * The list is created on first use and keeps insertion order; in create these factories are
     * placed after the two built-in adapters.
     */
    fun addAdapterFactory(value: CallAdapter.Factory): RestClientBuilder = apply {
        val list = adapterFactories ?: ArrayList<CallAdapter.Factory>().also {
            adapterFactories = it
        }
        list.add(value)
    }

    fun setConnectTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        client = newClientBuilder().connectTimeout(timeout, unit).build()
        return this
    }

    fun addAdapter(value: CallAdapter.Factory): RestClientBuilder = addAdapterFactory(value)

    fun addConverterFactory(value: Converter.Factory): RestClientBuilder = apply {
        val list = converterFactories ?: ArrayList<Converter.Factory>().also {
            converterFactories = it
        }
        list.add(value)
    }

    fun setReadTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        client = newClientBuilder().readTimeout(timeout, unit).build()
        return this
    }

    fun setWriteTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        client = newClientBuilder().writeTimeout(timeout, unit).build()
        return this
    }

    /** Sets the HTTP cache of the client; null leaves the client without one. */
    fun cache(cache: Cache?): RestClientBuilder {
        client = newClientBuilder().cache(cache).build()
        return this
    }

    fun setCache(cache: Cache): RestClientBuilder {
        client = newClientBuilder().cache(cache).build()
        return this
    }

    /**
     * Throws ClassCastException when client was set to a Call.Factory that is not an OkHttpClient.
     */
    fun newClientBuilder(): OkHttpClient.Builder =
        (client as OkHttpClient).newBuilder()

    fun <T> build(service: Class<T>): T = create(service)

    fun <T> create(service: Class<T>): T {
        // baseUrl may come from the default configuration or from setBaseUrl; without either,
        // create fails here before any client work.
        checkNotNull(baseUrl) {
            "Base URL is required for performing an api call"
        }
        var call = client
        // Only an OkHttpClient gets the extra interceptors and telemetry; any other call factory
        // is used as given.
        if (call is OkHttpClient) {
            val builder = call.newBuilder()
            val interceptors = builder.interceptors()
            // Moves the logging interceptor to the end of the chain
            val loggingInterceptor = interceptors.firstOrNull {
                it is HttpLoggingInterceptor
            }
            loggingInterceptor?.let {
                interceptors.remove(it)
                builder.addInterceptor(it)
            }
            val okHttpClient = builder.build()
            val client = okHttpClient
                .newBuilder()
                .addInterceptor(RetryAfterInterceptor())
                .addInterceptor(ServerHostInterceptor())
                .build()
            // The telemetry wrapper returns a Call.Factory rather than an OkHttpClient, so call is
            // typed as the interface.
            call = (InstrumentationHolder.okHttpBuilderLazy.value as OkHttpTelemetry).newCallFactory(client)
        }
        // Every call the service makes, and the tagged adapter below, go through this factory
        // together with the builder's tags map.
        val resolvedCallFactory = AnnotationTaggingCallFactory(call, tags)
        val converterFactories: ArrayList<Converter.Factory> = ArrayList()
        val adapterFactories: ArrayList<CallAdapter.Factory> = ArrayList()
        val baseUrl: HttpUrl = requireNotNull(baseUrl) { "baseUrl == null" }
        require("" == baseUrl.pathSegments[baseUrl.pathSegments.size - 1]) {
            "baseUrl must end in /: $baseUrl"
        }
        // Retrofit uses the first factory that accepts a return type, so these two built-in
        // adapters win over any caller adapter for the types they handle.
        adapterFactories.add(
            TaggedCallAdapterFactory(
                resolvedCallFactory,
                0,
            ),
        )
        adapterFactories.add(ResultCallAdapterFactory())
        val validateEagerly = eagerValidation
        this.converterFactories?.let {
            for (factory in it) {
                // A null entry in the list fails here with "factory == null" before Retrofit is
                // built.
                converterFactories.add(Objects.requireNonNull(factory, "factory == null"))
            }
        }
        this.adapterFactories?.let {
            for (factory in it) {
                adapterFactories.add(Objects.requireNonNull(factory, "factory == null"))
            }
        }
        val callbackExecutor: Executor? = callbackExecutor
        // Retrofit puts its built-in converter first and the platform's adapters and converters
        // after these.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(resolvedCallFactory)
            .validateEagerly(validateEagerly)
            .apply {
                converterFactories.forEach { addConverterFactory(it) }
                adapterFactories.forEach { addCallAdapterFactory(it) }
                callbackExecutor?.let { callbackExecutor(it) }
            }
            .build()
        // Retrofit refuses a service that is not an interface or that extends another interface.
        return retrofit.create(service)
    }
}
