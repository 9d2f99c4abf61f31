/*
 * Rewrites each outgoing request before it goes down the OkHttp chain. When c.Y() holds, it adds
 * an Access-Token header from c.y(). It also adds a Bearer Authorization header, unless the
 * request already has one or its path is exactly /tracks. Requests tagged with
 * AuthenticationMarker get Authorization set and access_token and site_id query parameters
 * appended.
 */
package com.tortadex.driver.api.decorator.authentication

import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.authentication.annotation.AuthenticationMarker
import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        if (c.Y()) {
            builder.addHeader("Access-Token", c.y() ?: "")
            if (originalRequest.header("Authorization") == null &&
                originalRequest.url.toUrl().path != "/tracks"
            ) {
                builder.addHeader("Authorization", "Bearer ${c.y() ?: ""}")
            }
        }

        val authenticationMarker = originalRequest.tag(AuthenticationMarker::class.java)
        if (authenticationMarker != null) {
            // When c.y() yields null, a tagged request proceeds as it arrived, and any headers
            // added above are dropped.
            val token = c.y() ?: return chain.proceed(originalRequest)
            builder.header("Authorization", "Bearer $token")
            builder.url(
                originalRequest.url.newBuilder()
                    .addQueryParameter("access_token", token)
                    .addQueryParameter("site_id", c.L())
                    .build()
            )
        }
        return chain.proceed(builder.build())
    }
}
