/*
 * Appends the GroupIdProvider group id to each intercepted WebKit request URL as the
 * totp_in_app_group_id query parameter.
 */
package com.quanerex.android.security_two_fa.totpinapp.webkit.interceptors

import android.content.Context

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider

/**
 * Interceptor for adding the group id to the URL.
 */
class GroupIdInterceptor(private val context: Context) : RequestInterceptor {

    override suspend fun intercept(request: WebKitRequest): WebKitRequest {
        val url = StringBuilder(request.url)
            .append(if (request.url.contains('?')) '&' else '?')
            .append("totp_in_app_group_id=${GroupIdProvider.get(context)}")
            .toString()

        // Returns a copy of the request in which only url is changed.
        return request.copy(url = url)
    }
}
