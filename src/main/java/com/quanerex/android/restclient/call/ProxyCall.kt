/*
 * Adapts a Retrofit call so its result arrives as ResponseState, handing each async result to
 * NetworkCallback.
 */
package com.quanerex.android.restclient.call

import com.quanerex.android.restclient.model.ResponseState
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Exposes Call<T> as Call<ResponseState<T>>. State queries, cancel and request go straight to the
 * wrapped call.
 */
class ProxyCall<T : Any>(val proxy: Call<T>) : Call<ResponseState<T>> {

    override fun clone(): Call<ResponseState<T>> {
        // Cloning wraps a clone of the inner call, so the copy can be sent again on its own.
        return ProxyCall(proxy.clone())
    }

    override fun execute(): Response<ResponseState<T>> {
        throw NotImplementedError()
    }

    override fun enqueue(callback: Callback<ResponseState<T>>) {
        // NetworkCallback gets both the caller's callback and this proxy; the wrapped call reports
        // to it and never straight to the caller's callback.
        val networkCallback = NetworkCallback(
            callback,
            this
        )
        proxy.enqueue(networkCallback)
    }

    override fun isExecuted(): Boolean {
        return proxy.isExecuted
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun isCanceled(): Boolean {
        return proxy.isCanceled
    }

    override fun request(): Request {
        return proxy.request()
    }

    override fun timeout(): Timeout {
        return proxy.timeout()
    }
}
