package com.quanerex.android.restclient.call

import com.quanerex.android.addresses.core.core.network.NetworkCallback
import com.quanerex.android.restclient.model.ResponseState
import okhttp3.Request
import retrofit2.c
import retrofit2.f
import retrofit2.p0

/**
 * Exposes c<T> as c<ResponseState<T>>. State queries, cancel and request go straight to the
 * wrapped call.
 */
class ProxyCall<T>(val proxy: c<T>) : c<ResponseState<T>> {

    /**
     * The wrapped call is cloned too, so the new wrapper never shares it with this one.
     */
    override fun clone(): c<ResponseState<T>> {
        return ProxyCall(proxy.clone())
    }

    /**
     * Only asynchronous use is supported. Synchronous execution always throws.
     */
    override fun execute(): p0<ResponseState<T>> {
        throw NotImplementedError()
    }

    /**
     * NetworkCallback receives the caller's callback and this wrapper, not the wrapped call.
     */
    override fun Z(callback: f<ResponseState<T>>) {
        val networkCallback = NetworkCallback(
            callback,
            this
        )
        proxy.Z(networkCallback)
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
}
