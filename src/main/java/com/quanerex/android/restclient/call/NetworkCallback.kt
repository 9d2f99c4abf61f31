package com.quanerex.android.restclient.call

import com.quanerex.android.restclient.model.ResponseState
import com.quanerex.android.restclient.model.SuccessState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The callback of a [ProxyCall]'s wrapped call: every outcome reaches the caller's callback as a
 * successful response holding a [ResponseState] (the body, or no value for an error answer or a
 * failure), reported for the proxy call.
 */
class NetworkCallback<T : Any>(
    private val callback: Callback<ResponseState<T>>,
    private val proxy: Call<ResponseState<T>>
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val state: ResponseState<T> =
            if (response.isSuccessful) SuccessState(response.body()) else SuccessState<T>(HttpException(response))
        callback.onResponse(proxy, Response.success(state))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onResponse(proxy, Response.success(SuccessState<T>(t)))
    }
}
