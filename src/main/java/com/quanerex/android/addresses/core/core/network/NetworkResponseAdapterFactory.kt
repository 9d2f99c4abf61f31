/*
 * Retrofit call-adapter factory that claims only methods returning Call<NetworkConfig>. It wraps
 * them in NetworkCallAdapter, with JsonElement as the body type and a JsonElement converter for
 * error bodies. The Context is held only through a weak reference, which is passed to each
 * adapter.
 */
package com.quanerex.android.addresses.core.core.network

import android.content.Context
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory(context: Context) : CallAdapter.Factory() {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories; Call<String> passes this
        // test but is declined by the NetworkConfig check below.
        if (Call::class.java != getRawType(returnType)) return null
        check(returnType is ParameterizedType) {
            "return type must be parameterized as " + "Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>"
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkConfig::class.java) return null
        // NetworkConfig has no type parameters: the success and error bodies are read as the
        // JsonElement its callers take.
        val successBodyType = JsonElement::class.java
        // Retrofit throws if no registered converter can produce a JsonElement.
        val errorBodyConverter = retrofit.responseBodyConverter<Any>(JsonElement::class.java, annotations)

        return NetworkCallAdapter<Any>(contextRef, successBodyType, errorBodyConverter)
    }
}
