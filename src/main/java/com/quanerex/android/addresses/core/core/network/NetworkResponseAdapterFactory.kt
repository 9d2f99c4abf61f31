package com.quanerex.android.addresses.core.core.network

import android.content.Context
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory(context: Context) : CallAdapter.Factory() {

    /**
     * Held weakly so the factory does not keep the context from being garbage collected.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory.
        if (Call::class.java != getRawType(returnType)) return null
        check(returnType is ParameterizedType) {
            "return type must be parameterized as " + "Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>"
        }
        // The upper bound also resolves wildcard arguments such as out Foo.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkConfig::class.java) return null
        check(responseType is ParameterizedType) {
            "Response must be parameterized" + " as NetworkResponse<Foo> or NetworkResponse<out Foo>"
        }
        // For X<Foo, Err>, Foo is the success body type and Err is the error body type.
        val successBodyType = getParameterUpperBound(0, responseType)
        // The error converter is resolved once here rather than for every call.
        val errorBodyConverter = retrofit.responseBodyConverter<Any>(getParameterUpperBound(1, responseType), annotations)

        return NetworkCallAdapter<Any>(contextRef, successBodyType, errorBodyConverter)
    }
}
