/*
 * Builds and installs the app-wide Fresco image pipeline in one defaultConfig call. Network images
 * are fetched by an OkHttp client that adds an AccessTokenInterceptor to each request. The
 * pipeline enables downsampling and network resize/rotate, uses a SizedMemoryChunk pool factory
 * and turns native code off. The Drawee debug overlay is disabled.
 */
package com.quanerex.fresco

import android.content.Context

import com.facebook.drawee.backends.pipeline.DraweeConfig

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.quanerex.android.commons.utils.fresco.utils.SizedMemoryChunk
import com.quanerex.android.restclient.interceptor.auth.AccessTokenInterceptor

import java.util.concurrent.ExecutorService

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Encapsulated Fresco initialization.
 */
class FrescoInit {

    fun defaultConfig(context: Context) {
        val memoryChunksConfigs = PoolConfig.newBuilder().build()
        val dispatcher = Dispatcher()
        // Caps concurrent OkHttp requests at the thread count given by the default pool
        // configuration's flexible byte-array pool parameters.
        dispatcher.maxRequests = memoryChunksConfigs.flexByteArrayPoolParams.maxNumThreads
        val client = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(AccessTokenInterceptor())
            .build()
        val executorService: ExecutorService = client.dispatcher.executorService
        val okHttpImagePipeLineConfig = OkHttpNetworkFetcher(client, executorService)
        val settings = ImagePipelineConfig.newBuilder(context)
        settings.setNetworkFetcher(okHttpImagePipeLineConfig)
        settings.setDownsampleEnabled(true)
        settings.setResizeAndRotateEnabledForNetwork(true)
        val heapMemoryChunksConfigs = PoolConfig.newBuilder().build()
        settings.setPoolFactory(SizedMemoryChunk(heapMemoryChunksConfigs, 1))
        val experiments = settings.experiment()
        experiments.setNativeCodeDisabled(true)
        val config = settings.build()
        val draweeConfigBuilder = DraweeConfig.newBuilder()
        draweeConfigBuilder.setDrawDebugOverlay(false)
        // The trailing false asks Fresco not to use native code, matching the experiment flag
        // above. Fresco must be initialized this way before any Drawee view is used.
        Fresco.initialize(context, config, draweeConfigBuilder.build(), false)
    }
}
