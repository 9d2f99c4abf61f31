package com.quanerex.android.mlwebkit.core.interceptors

import com.quanerex.android.mlwebkit.core.utils.WebKitRequest

interface RequestInterceptor {
    /**
     * A Kotlin suspend function (Java implementations take the Continuation): returns the request
     * to load, changed or not, or null to drop the load.
     */
    suspend fun intercept(request: WebKitRequest): WebKitRequest?
}
