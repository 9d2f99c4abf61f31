package com.quanerex.android.addresses.core.core.network

import android.content.Context
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.ref.WeakReference
import java.lang.reflect.Type

/**
 * Call adapter for [NetworkConfig].
 * This is created by [NetworkResponseAdapterFactory].
 *
 * [T] reprensets the type of sucessful response.
 */
internal class NetworkCallAdapter<T : Any>(
    val context: WeakReference<Context>,
    private val responseType: Type,
    private val errorConverter: Converter<ResponseBody, *>
) : CallAdapter<T, Call<NetworkConfig>> {

    /**
     * Retrofit converts the raw body to this success type before the wrapper sees it.
     */
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): Call<NetworkConfig> {
        // Wraps the call so its outcome is delivered as a NetworkConfig value.
        return NetworkAwareCall(context, call, errorConverter)
    }
}
