package com.quanerex.android.restclient.adapter

import com.quanerex.android.restclient.model.ResponseState
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.c
import retrofit2.d
import retrofit2.e
import retrofit2.r
import retrofit2.r0

class ResultCallAdapterFactory : d() {

    /**
     * Only a c<ResponseState<X>> return type is handled, and it yields a ResultCallAdapter for X.
     * Any other type returns null.
     */
    override fun a(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: r0,
    ): e<*, *>? {
        if (r.f(returnType) != c::class.java) {
            return null
        }

        // A raw c return type has no type argument, so it throws ClassCastException here. The same
        // applies to a raw ResponseState below.
        val callType: Type = r.e(0, returnType as ParameterizedType)
        if (r.f(callType) != ResponseState::class.java) {
            return null
        }

        callType as ParameterizedType

        val resultType = r.e(0, callType)

        return ResultCallAdapter<Any>(resultType)
    }
}
