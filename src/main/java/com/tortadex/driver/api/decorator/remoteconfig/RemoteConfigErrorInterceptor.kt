/*
 * Lets each request through and, when an unsuccessful (non-2xx) response comes from a URL
 * containing the checked prefix, triggers a remote config fetch; the response is returned
 * unchanged either way.
 */
package com.tortadex.driver.api.decorator.remoteconfig

import com.tortadex.driver.util.RemoteConfigHelper
import okhttp3.Interceptor
import okhttp3.Response

class RemoteConfigErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (!response.isSuccessful &&
            response.request.url.toString().contains("https://api.quanerex.com", ignoreCase = false)
        ) {
            RemoteConfigHelper.instance.fetchRemoteConfig()
        }

        return response
    }
}
