package com.quanerex.android.remedy.core.networking

import android.content.Context
import android.net.ConnectivityManager
import com.quanerex.android.remedy.core.networking.interceptors.AbusePreventionInterceptor
import com.quanerex.android.remedy.core.networking.interceptors.ConnectivityInterceptor
import com.quanerex.android.remedy.core.networking.interceptors.KycHeadersInterceptor
import com.quanerex.android.remedy.core.networking.interceptors.TransactionIdInterceptor
import com.quanerex.android.remedy.data.source.remote.services.KycUploadService
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.RestClientBuilder
import okhttp3.Interceptor

/**
 * Builds the Retrofit service of one remedy backend, with the remedy interceptors (connectivity,
 * KYC headers, transaction id, abuse prevention) and the debug menu's [interceptor]. The one
 * built by default serves the file uploads ([KycUploadService]).
 */
open class ApiClientProvider {

    /** The base URL the service was last built for; null until then. */
    @JvmField
    var baseUrl: String? = null

    /** Set by the debug menu: every request of the clients built here goes through it. */
    @JvmField
    var interceptor: Interceptor? = null

    private var builtService: Any? = null

    /** The service type this provider builds. */
    protected open val serviceClass: Class<*>
        get() = KycUploadService::class.java

    open fun getService(): Any? = builtService

    /** Builds the service for [baseUrl] unless it is built already. */
    fun initialize(context: Context, baseUrl: String) {
        if (builtService == null) {
            configure(context, baseUrl)
        }
    }

    /** Builds the service again, for [baseUrl]. */
    fun configure(context: Context, baseUrl: String) {
        this.baseUrl = baseUrl
        builtService = initialize(RestClient.newBuilder(baseUrl), context).create(serviceClass)
    }

    /** Adds the remedy interceptors to the builder of a remedy backend's client. */
    fun initialize(builder: RestClientBuilder, context: Context): RestClientBuilder {
        val preferences = KycPreferences.getInstance(context)
        builder.addInterceptor(
            ConnectivityInterceptor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?, 0)
        )
        builder.addInterceptor(KycHeadersInterceptor(preferences))
        builder.addInterceptor(TransactionIdInterceptor(preferences))
        builder.addInterceptor(AbusePreventionInterceptor(context))
        // Read on each request, so an interceptor set after the client was built applies too.
        builder.addInterceptor(Interceptor { chain ->
            interceptor?.intercept(chain) ?: chain.proceed(chain.request())
        })
        return builder
    }
}
