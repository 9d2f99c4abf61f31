/*
 * Retrofit callback that turns each raw response or failure into a NetworkConfig result. It passes
 * that result to the caller's callback as a successful Response, so callers branch on the subtype
 * and this class never calls onFailure.
 */
package com.quanerex.android.addresses.core.core.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

internal class NetworkCallback<T : Any> constructor(
    private val networkCall: NetworkAwareCall<T>,
    private val callback: Callback<NetworkConfig>
) :
    Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        val code = response.code()
        val errorBody = response.errorBody()
        // An absent or empty error body yields null, as does any conversion exception, so a bad
        // body never throws here.
        val error: Any? = if (errorBody == null || errorBody.contentLength() == 0L) {
            null
        } else {
            try {
                networkCall.errorConverter.convert(errorBody)
            } catch (ex: Exception) {
                null
            }
        }

        // For example, 200 with a body gives NetworkSuccess and 204 with no body gives
        // NetworkUnknownError. A 404 with a JSON error body gives NetworkApiError(body, 404), and
        // a 500 with an empty body gives NetworkUnknownError.
        val networkResponse = when {
            response.isSuccessful && body != null -> {
                NetworkSuccess(body)
            }

            response.isSuccessful && body == null ->
                NetworkUnknownError(null)

            error != null -> NetworkApiError(error, code)

            else -> NetworkUnknownError(null)
        }

        callback.onResponse(networkCall, Response.success(networkResponse))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val networkResponse = when (t) {
            is IOException -> NetworkError(t)
            else -> NetworkUnknownError(t)
        }

        callback.onResponse(networkCall, Response.success(networkResponse))
    }
}
