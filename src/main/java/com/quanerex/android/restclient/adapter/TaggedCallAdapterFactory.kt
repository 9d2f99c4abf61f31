package com.quanerex.android.restclient.adapter

import com.quanerex.android.restclient.call.AnnotationTaggingCallFactory
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Tags requests with the annotations of their service method: before a call reaches the
 * network, each annotation of its method is put in the tags that [AnnotationTaggingCallFactory]
 * copies onto the request. The call itself is adapted by the next adapter factory.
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

            override fun adapt(call: Call<Any>): Any {
                for (annotation in annotations) {
                    taggingFactory.tags[annotation.annotationClass.java] = annotation
                }
                return next.adapt(call)
            }
        }
    }
}
