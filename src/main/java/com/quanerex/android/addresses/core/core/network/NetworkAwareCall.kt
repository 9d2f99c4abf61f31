/*
 * Wraps a Retrofit call so that async requests first check network connectivity and the result
 * reaches the caller typed as NetworkConfig. Cancellation, the request and the timeout all go to
 * the wrapped call.
 */
package com.quanerex.android.addresses.core.core.network

import android.content.Context
import com.quanerex.android.addresses.core.presentation.widgets.extensions.isConnectedToNetwork
import java.lang.ref.WeakReference
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

internal class NetworkAwareCall<T : Any>(
    private val contextRef: WeakReference<Context>,
    private val delegate: Call<T>,
    val errorConverter: Converter<ResponseBody, *>
) : Call<NetworkConfig> {

    override fun enqueue(callback: Callback<NetworkConfig>) {
        // A cleared context reference gives null, and null != false is true, so the request still
        // goes out. Only a context that reports no connection stops it.
        if (contextRef.get()?.isConnectedToNetwork() != false) {
            // NetworkCallback turns the outcome into a NetworkConfig and reports this wrapper
            // instead of the delegate, so callers get back the same Call they enqueued.
            delegate.enqueue(NetworkCallback(this, callback))
        } else {
            // Offline is reported as a successful response carrying NetworkError(null), and the
            // delegate is never enqueued.
            callback.onResponse(this, Response.success(NetworkError(null)))
        }
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * The clone gets a fresh copy of the delegate but shares the same context reference and error
     * converter.
     */
    override fun clone(): NetworkAwareCall<T> = NetworkAwareCall(contextRef, delegate.clone(), errorConverter)

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        return delegate.cancel()
    }

    override fun execute(): Response<NetworkConfig> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
