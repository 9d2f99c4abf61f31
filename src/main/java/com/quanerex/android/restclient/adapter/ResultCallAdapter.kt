/*
 * A Retrofit adapter that wraps each call so that every outcome arrives as a successful Response
 * holding a SuccessState. A 2xx answer wraps its body, and a non-2xx answer wraps an HttpException
 * built from that answer. A thrown exception or a transport failure wraps the throwable. The
 * wrapper passes request, cancellation and timeout through to the wrapped call.
 */
package com.quanerex.android.restclient.adapter

import com.quanerex.android.restclient.model.ResponseState
import com.quanerex.android.restclient.model.SuccessState
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts a `Call<T>` into a `Call<ResponseState<T>>`: a successful answer gives a [SuccessState]
 * holding the body; an error answer or a failure gives a [SuccessState] holding no value.
 */
class ResultCallAdapter<T : Any>(private val resultType: Type) : CallAdapter<T, Call<ResponseState<T>>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<T>): Call<ResponseState<T>> = ResultCall(call)

    private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<ResponseState<T>> {

        private fun toState(response: Response<T>): ResponseState<T> =
            if (response.isSuccessful) SuccessState(response.body()) else SuccessState<T>(retrofit2.HttpException(response))

        // Exceptions from the wrapped execute, such as I/O failures, are caught and returned
        // inside a success instead of being thrown.
        override fun execute(): Response<ResponseState<T>> =
            try {
                Response.success(toState(delegate.execute()))
            } catch (e: Exception) {
                Response.success(SuccessState<T>(e))
            }

        override fun enqueue(callback: Callback<ResponseState<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, Response.success(toState(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Failures are reported through onResponse, and the callback receives this
                    // wrapper rather than the wrapped call.
                    callback.onResponse(this@ResultCall, Response.success(SuccessState<T>(t)))
                }
            })
        }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        // The clone is wrapped again so that it keeps adapting results.
        override fun clone(): Call<ResponseState<T>> = ResultCall(delegate.clone())

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
