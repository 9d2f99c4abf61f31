package com.quanerex.android.addresses.core.core.network

import android.content.Context
import com.quanerex.android.addresses.core.presentation.widgets.extensions.isConnectedToNetwork
import java.lang.ref.WeakReference
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Call wrapper that checks connectivity before enqueueing. It only supports asynchronous use,
 * because execute always throws.
 */
internal class NetworkAwareCall(
    private val contextRef: WeakReference<Context>,
    private val delegate: Call<Any>,
    private val errorConverter: Converter<ResponseBody, *>
) : Call<Any> {

    override fun enqueue(callback: Callback<Any>) {
        // A context that has been garbage-collected counts as connected (null != false), so the
        // real request still goes out.
        if (contextRef.get()?.isConnectedToNetwork() != false) {
            delegate.enqueue(
                object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // The wrapper is reported instead of the delegate, so callers get back the
                        // same Call they enqueued.
                        callback.onResponse(this@NetworkAwareCall, response)
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        callback.onFailure(this@NetworkAwareCall, t)
                    }
                }

            )
        } else {
            // When offline, the callback gets a successful Response carrying NetworkError rather
            // than onFailure, and no request is made.
            callback.onResponse(this, Response.success(NetworkError(null)))
        }
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * The delegate is cloned, but the context reference and error converter are shared with the
     * original.
     */
    override fun clone(): NetworkAwareCall = NetworkAwareCall(contextRef, delegate.clone(), errorConverter)

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        return delegate.cancel()
    }

    override fun execute(): Response<Any> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun request(): Request {
        return delegate.request()
    }
}
