package com.quanerex.fresco

import android.content.Context

import androidx.work.impl.constraints.trackers.h

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.d
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.memory.y
import com.quanerex.android.commons.utils.fresco.utils.SizedMemoryChunk
import com.quanerex.android.restclient.interceptor.auth.AccessTokenInterceptor

import io.reactivex.internal.operators.observable.b

import java.util.concurrent.ExecutorService

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Encapsulated Fresco initialization.
 */
class FrescoInit {

    fun defaultConfig(context: Context) {
        val diskCacheConfig: b = b()
        val memoryChunksConfigs = y(diskCacheConfig)
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = memoryChunksConfigs.c.d
        // Every image request goes through AccessTokenInterceptor.
        val client = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(AccessTokenInterceptor())
            .build()
        // The pipeline runs on the dispatcher's own executor, so image fetches share the
        // maxRequests limit set above.
        val executorService: ExecutorService = client.dispatcher().executorService()
        val okHttpImagePipeLineConfig = d(client, executorService)
        val settings = ImagePipelineConfig.newBuilder(context)
        settings.e = okHttpImagePipeLineConfig
        settings.d = 1
        settings.c = 1
        val heapConfig: b = b()
        val heapMemoryChunksConfigs = y(heapConfig)
        settings.f = SizedMemoryChunk(heapMemoryChunksConfigs, 1)
        val experiments = settings.h
        experiments.b = true
        val config = ImagePipelineConfig(experiments.a)
        val draweeConfigBuilder = h.m()
        draweeConfigBuilder.h(false)
        Fresco.b(context, config, h(draweeConfigBuilder), false)
    }
}
