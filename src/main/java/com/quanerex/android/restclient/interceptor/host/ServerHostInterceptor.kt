package com.quanerex.android.restclient.interceptor.host

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request of a host named in the `tortadex.servers` setting (a system property of
 * `host=url` pairs, comma-separated) to that URL's scheme, host and port instead, keeping its path
 * and query: this is how the app is pointed at local servers. Without the setting every request
 * keeps its host.
 */
class ServerHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = serverFor(request.url.host) ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val SETTING = "tortadex.servers"

        /** The server the setting names for the host, or null when it names none. */
        @JvmStatic
        fun serverFor(host: String): HttpUrl? {
            val setting = System.getProperty(SETTING) ?: return null
            for (pair in setting.split(',')) {
                val separator = pair.indexOf('=')
                if (separator > 0 && pair.substring(0, separator).trim() == host) {
                    return pair.substring(separator + 1).trim().toHttpUrlOrNull()
                }
            }
            return null
        }
    }
}
