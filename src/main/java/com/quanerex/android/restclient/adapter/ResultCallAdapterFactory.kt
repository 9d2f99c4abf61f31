/*
 * Supplies ResultCallAdapter for service methods returning Call<ResponseState<X>> and passes X as
 * the result type. For any other return type it returns null, so Retrofit tries the next factory.
 * For example, Call<ResponseState<User>> yields an adapter for User.
 */
package com.quanerex.android.restclient.adapter

import com.quanerex.android.restclient.model.ResponseState
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        val callType: Type = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != ResponseState::class.java) {
            return null
        }

        callType as ParameterizedType

        val resultType = getParameterUpperBound(0, callType)

        return ResultCallAdapter<Any>(resultType)
    }
}
