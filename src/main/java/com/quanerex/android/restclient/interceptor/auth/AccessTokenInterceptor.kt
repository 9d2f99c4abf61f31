package com.quanerex.android.restclient.interceptor.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that parsed the access_token param present in the query and replaces it with an "Authorization" header
 */
internal class AccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Moves the token out of the URL into an Authorization header. Every access_token
        // occurrence is removed, but only the first value is sent.
        if (request.url.queryParameterNames.contains("access_token")) {
            val accessToken = request.url.queryParameter("access_token")
            val newUrl = request.url.newBuilder()
                .removeAllQueryParameters("access_token")
                .build()
            val newRequest = request.newBuilder()
                .url(newUrl)
                .addHeader("Authorization", " Bearer $accessToken")
                .build()
            return chain.proceed(newRequest)
        }
        return chain.proceed(request)
    }
}
