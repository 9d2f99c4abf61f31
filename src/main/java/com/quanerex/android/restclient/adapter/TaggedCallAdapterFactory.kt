package com.quanerex.android.restclient.adapter

import com.quanerex.android.restclient.call.AnnotationTaggingCallFactory
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Requests are tagged with the annotations of their service method by
 * [AnnotationTaggingCallFactory], each request with its own. The call itself is adapted by the
 * next adapter factory.
 */
class TaggedCallAdapterFactory(
    private val taggingFactory: AnnotationTaggingCallFactory,
    @Suppress("unused") private val selector: Int,
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = next.responseType()

            override fun adapt(call: Call<Any>): Any = next.adapt(call)
        }
    }
}
