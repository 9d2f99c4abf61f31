/*
 * OkHttp interceptor with two behaviours chosen by mode. Mode 0 copies the current environment's
 * headers onto each outgoing request. Any other mode lets a request override its connect, read and
 * write timeouts through special headers, which are stripped before the request is sent.
 */
package com.quanerex.android.addresses.core.core

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class RequestConfigInterceptor(val mode: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response
        when (mode) {
            0 -> {
                val originalRequest = chain.request()
                val newRequest = originalRequest.newBuilder().apply {
                    AddressesConfig.environment.headers.forEach {
                        // addHeader appends, so an existing header of the same name is kept
                        // alongside the new value rather than replaced.
                        addHeader(it.key, it.value)
                    }
                }.build()

                response = chain.proceed(newRequest)
            }

            else -> {
                val request = chain.request()
                // Default timeout values
                var connectTimeout = chain.connectTimeoutMillis()
                var readTimeout = chain.readTimeoutMillis()
                var writeTimeout = chain.writeTimeoutMillis()

                val builder = request.newBuilder()

                // Read timeout values from headers if they are present
                // and remove these headers
                request.header("CONNECT_TIMEOUT")?.let { param ->
                    connectTimeout = param.toInt()
                    builder.removeHeader("CONNECT_TIMEOUT")
                }
                request.header("READ_TIMEOUT")?.let { param ->
                    readTimeout = param.toInt()
                    builder.removeHeader("READ_TIMEOUT")
                }
                request.header("WRITE_TIMEOUT")?.let { param ->
                    writeTimeout = param.toInt()
                    builder.removeHeader("WRITE_TIMEOUT")
                }

                // The timeouts apply only to this call's chain, and the stripped request is sent
                // onward.
                response = chain
                    .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(builder.build())
            }
        }

        return response
    }
}
