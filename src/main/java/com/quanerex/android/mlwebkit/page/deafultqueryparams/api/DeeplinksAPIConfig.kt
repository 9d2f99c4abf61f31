/*
 * Builds the DeeplinksApi client on a fixed base URL, with a 10 * 1024 * 1024 byte (10 MiB)
 * response cache in the app cache directory.
 */
package com.quanerex.android.mlwebkit.page.deafultqueryparams.api

import android.content.Context
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClientBuilder
import okhttp3.Cache

internal object DeeplinksAPIConfig {

    private const val IMAGE_BASE_URL = "https://static.cdn.example/"

    /**
     * Each call builds a new client and a new Cache object.
     */
    internal fun getAPI(context: Context): DeeplinksApi =
        with(RestClientBuilder()) {
            setBaseUrl(IMAGE_BASE_URL)
            setCache(Cache(context.cacheDir, 10 * 1024 * 1024))
            addConverterFactory(FloxConverterFactory.create())
            create(DeeplinksApi::class.java)
        }
}
