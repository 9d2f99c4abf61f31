/*
 * Builds the DeeplinksAPI client with a fixed base URL, an on-disk response cache and the Flox
 * converter.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.api

import android.content.Context
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClientBuilder
import okhttp3.Cache

object DeeplinksAPIConfig {

    /**
     * Each call builds a new client and a new Cache over context.cacheDir.
     */
    internal fun getAPI(context: Context): DeeplinksAPI {
        return RestClientBuilder().apply {
            setBaseUrl("https://cdn.example/")
            // CACHE_SIZE is 10 × 1024 × 1024 = 10,485,760 bytes.
            setCache(Cache(context.cacheDir, CACHE_SIZE))
            addConverterFactory(FloxConverterFactory.create())
        }.create(DeeplinksAPI::class.java)
    }

    private const val CACHE_SIZE: Long = 10 * 1024 * 1024 // 10 MiB
}
