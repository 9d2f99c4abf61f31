/*
 * An OkHttp interceptor whose integer mode picks one of two request rewrites before the request
 * continues down the chain. The two shared instances cover both modes, and only
 * NO_CACHE_INTERCEPTOR is exposed to Java as a static field.
 */
package com.quanerex.android.mlwebkit.di

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class WebKitRequestInterceptor constructor(
    private val mode: Int
) : Interceptor {

    companion object {

        val HEADERS_INTERCEPTOR = WebKitRequestInterceptor(0)
        @JvmField val NO_CACHE_INTERCEPTOR = WebKitRequestInterceptor(1)
    }

    // Mode 0 adds the webkit landing headers; any other mode disables caching.
    override fun intercept(chain: Interceptor.Chain): Response {

        when (mode) {
            0 -> {
                val builder = chain.request().newBuilder()
                val newHeaders: MutableMap<String, String> = hashMapOf()
                newHeaders["x-webkit-landing"] = "true"
                newHeaders["x-native-deeplink"] = "true"

                // addHeader appends rather than replaces, so a request that already has these
                // headers ends up with duplicate values.
                newHeaders.forEach { (key, value) ->
                    builder.addHeader(key, value)
                }
                return chain.proceed(builder.build())
            }
            else -> {
                val newRequest = chain.request().newBuilder()
                // noCache forces revalidation with the server, and noStore keeps the response out
                // of any cache.
                val cacheControl = CacheControl.Builder().noCache().noStore().build()
                newRequest.cacheControl(cacheControl)
                return chain.proceed(newRequest.build())
            }
        }
    }
}
