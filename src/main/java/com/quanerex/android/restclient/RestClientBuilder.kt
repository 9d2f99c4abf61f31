package com.quanerex.android.restclient

import com.quanerex.android.opentelemetry.instrumentation.InstrumentationHolder
import com.quanerex.android.restclient.adapter.ResultCallAdapterFactory
import com.quanerex.android.restclient.adapter.TaggedCallAdapterFactory
import com.quanerex.android.restclient.call.AnnotationTaggingCallFactory
import com.quanerex.android.restclient.interceptor.retry.RetryAfterInterceptor
import io.opentelemetry.instrumentation.okhttp.v3_0.f
import io.opentelemetry.instrumentation.okhttp.v3_0.g
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.d
import retrofit2.j
import retrofit2.k0
import retrofit2.q0
import retrofit2.r0

class RestClientBuilder {

    val headers = mutableMapOf<String, String>()
    var baseUrl: HttpUrl? = null
    var converterFactories: ArrayList<j>? = null
    var adapterFactories: ArrayList<d>? = null
    var callbackExecutor: Executor? = null
    var validateEagerly = false

    var callFactory: Call.Factory

    /**
     * When RestClient.config exists, its factory lists are copied into new ArrayLists, so adding
     * to them here leaves the shared defaults unchanged.
     */
    init {
        // Get default configurations if exists
        val default = RestClient.config
        if (default == null) {
            callFactory = OkHttpClient()
        } else {
            callFactory = default.callFactory()
            baseUrl = default.baseUrl()
            default.converterFactories()?.let {
                converterFactories = ArrayList(it)
            }
            default.adapterFactories()?.let {
                adapterFactories = ArrayList(it)
            }
            callbackExecutor = default.callbackExecutor()
            validateEagerly = default.validateEagerly()
        }
    }

    fun setBaseUrl(baseUrl: String): RestClientBuilder {
        // Create HttpUrl instance from baseUrl
        val httpUrl: HttpUrl = HttpUrl.parse(baseUrl) ?: throw IllegalArgumentException(
            "Illegal URL: $baseUrl"
        )
        require("" == httpUrl.pathSegments()[httpUrl.pathSegments().size - 1]) {
            "baseUrl must end in /: $httpUrl"
        }
        this.baseUrl = httpUrl
        return this
    }

    /**
     * Each setter rebuilds the client from the current one, so settings accumulate across calls.
     */
    fun addInterceptor(interceptor: Interceptor): RestClientBuilder {
        callFactory = newClientBuilder().addInterceptor(interceptor).build()
        return this
    }

    fun addAdapterFactory(value: d): RestClientBuilder = apply {
        val list = adapterFactories ?: ArrayList<d>().also {
            adapterFactories = it
        }
        list.add(value)
    }

    fun setConnectTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        callFactory = newClientBuilder().connectTimeout(timeout, unit).build()
        return this
    }

    fun addConverterFactory(value: j): RestClientBuilder = apply {
        val list = converterFactories ?: ArrayList<j>().also {
            converterFactories = it
        }
        list.add(value)
    }

    fun setReadTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        callFactory = newClientBuilder().readTimeout(timeout, unit).build()
        return this
    }

    fun setWriteTimeout(timeout: Long, unit: TimeUnit): RestClientBuilder {
        callFactory = newClientBuilder().writeTimeout(timeout, unit).build()
        return this
    }

    fun setCache(cache: Cache): RestClientBuilder {
        callFactory = newClientBuilder().cache(cache).build()
        return this
    }

    /**
     * This throws ClassCastException when the configured callFactory is a Call.Factory other than
     * OkHttpClient.
     */
    fun newClientBuilder(): OkHttpClient.Builder =
        (callFactory as OkHttpClient).newBuilder()

    fun <T> create(service: Class<T>): T {
        checkNotNull(baseUrl) {
            "Base URL is required for performing an api call"
        }
        // Only an OkHttpClient gets the logging reorder, retry and instrumentation interceptors.
        // Any other Call.Factory is used as is.
        var call = callFactory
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
            // RetryAfterInterceptor is added after the reordering, so it comes after the logging
            // interceptor in the chain.
            val client = okHttpClient
                .newBuilder()
                .addInterceptor(RetryAfterInterceptor())
                .build()
            call = InstrumentationHolder.OkHttpBuilder.a().run {
                f(
                    client.newBuilder()
                        .addInterceptor(g(a, b))
                        .build()
                )
            }
        }
        val resolvedCallFactory = AnnotationTaggingCallFactory(call, headers)
        val platform = k0.a
        val converterFactories: ArrayList<j> = ArrayList()
        val adapterFactories: ArrayList<d> = ArrayList()
        val baseUrl: HttpUrl = Objects.requireNonNull(baseUrl, "baseUrl == null")
        // This is checked again because baseUrl may come from RestClient.config without ever
        // passing through setBaseUrl.
        require("" == baseUrl.pathSegments()[baseUrl.pathSegments().size - 1]) {
            "baseUrl must end in /: $baseUrl"
        }
        // These two adapters always come before the user-added ones and the platform ones in the
        // list.
        adapterFactories.add(
            TaggedCallAdapterFactory(
                resolvedCallFactory,
                0,
            ),
        )
        adapterFactories.add(ResultCallAdapterFactory())
        val validateEagerly = validateEagerly
        this.converterFactories?.let {
            for (factory in it) {
                converterFactories.add(Objects.requireNonNull(factory, "factory == null"))
            }
        }
        this.adapterFactories?.let {
            for (factory in it) {
                adapterFactories.add(Objects.requireNonNull(factory, "factory == null"))
            }
        }
        val callbackExecutor: Executor? = callbackExecutor
        val executor: Executor = callbackExecutor ?: platform.b()
        val adapterFactoriesClone = ArrayList(adapterFactories)
        adapterFactoriesClone.addAll(platform.a(executor))
        // The capacity is one built-in converter plus the user converters plus platform.d(). For
        // example, 2 user converters and d() of 1 give 1 + 2 + 1 = 4.
        val builtinConverters = ArrayList<j>(
            1 + converterFactories.size + platform.d(),
        )
        builtinConverters.add(retrofit2.b())
        builtinConverters.addAll(converterFactories)
        builtinConverters.addAll(platform.c())
        val unmodifiableConverters = Collections.unmodifiableList(builtinConverters)
        val unmodifiableAdapters = Collections.unmodifiableList(adapterFactoriesClone)
        val retrofit = r0(
            resolvedCallFactory,
            baseUrl,
            unmodifiableConverters,
            unmodifiableAdapters,
            executor,
            validateEagerly,
        )
        // Proxy below implements only service, so an inherited interface's methods could not be
        // served.
        require(service.isInterface) { "API declarations must be interfaces." }
        require(service.interfaces.size <= 0) {
            "API interfaces must not extend other interfaces."
        }
        if (retrofit.g) {
            val platforms = k0.a

            for (method in service.declaredMethods) {
                // Static interface methods are skipped because a Proxy never dispatches them.
                if (!platforms.f(method) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            q0(retrofit, service),
        ) as T
    }
}
