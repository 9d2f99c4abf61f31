/*
 * Turns a Flox request event into an HTTP call on a service built with one timeout for connect,
 * read and write. perform matches the event's method name, normalises the path and fills its
 * placeholders, then resolves header, query and body parameters against the Flox instance. It
 * passes them, with this object, to the matched RequestEventDataMethod. All of this runs on the IO
 * dispatcher, and an unknown method name throws UnsupportedFloxNetworkOperationException before
 * any value is resolved.
 */
package com.quanerex.android.addresses.core.framework.flox.events.core

import android.content.Context
import android.net.Uri
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.core.exceptions.UnsupportedFloxNetworkOperationException
import com.quanerex.android.addresses.core.core.network.NetworkConfig
import com.quanerex.android.addresses.core.core.network.NetworkResponseAdapterFactory
import com.quanerex.android.addresses.core.framework.flox.events.data.FloxValue
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestEventDataMethod
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.restclient.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class FloxNetworkRequest(context: Context, baseUrl: String, timeoutInMillis: Long) {

    /**
     * Built once in init from the base URL, so every request through this instance shares its
     * adapter factory and timeouts.
     */
    val service: FloxNetworkService

    init {
        val restClientBuilder = RestClient.newBuilder(baseUrl)
        restClientBuilder.addAdapterFactory(NetworkResponseAdapterFactory(context))
        restClientBuilder.setReadTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
        restClientBuilder.setWriteTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
        restClientBuilder.setConnectTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
        service = restClientBuilder.create(FloxNetworkService::class.java)
    }

    suspend fun perform(flox: Flox, data: RequestWithArgumentsEventData): NetworkConfig {
        return withContext(Dispatchers.IO) {
            // Only the event's method is lowercased with Locale.US, so "POST" and "post" both
            // match, while floxMethod values must already be lowercase.
            val method = RequestEventDataMethod.values().find {
                it.floxMethod == data.method.lowercase(Locale.US)
            } ?: throw UnsupportedFloxNetworkOperationException(data.method)

            // The leading slash is dropped so the path resolves against the base URL's path rather
            // than its host root; for example "/users/{id}" with id resolving to "a b" becomes
            // "users/a%20b".
            val path = data.path.run {
                if (startsWith('/')) substring(1) else this
            }.let { url ->
                var newUrl = url
                data.params?.pathParams?.forEach {
                    val value = it.resolveValue(flox)
                    // The service declares the path as already encoded, so Uri.encode here is the
                    // only encoding applied; a null key replaces the literal "{}".
                    newUrl = newUrl.replace("{${it.key.orEmpty()}}", Uri.encode(value))
                }
                newUrl
            }
            // When params are absent these maps stay null, and with duplicate keys toMap keeps the
            // last entry.
            val headers = data.params?.headerParams?.map {
                val key = it.key.orEmpty()
                val value = it.resolveValue(flox)
                key to value
            }?.toMap()
            val queryParams = data.params?.queryParams?.map {
                val key = it.key.orEmpty()
                val value = it.resolveValue(flox)
                key to value
            }?.toMap()
            val bodyParams = data.params?.bodyParams?.map {
                val key = it.key.orEmpty()
                val value: Any = it.resolveBodyValue(flox)
                key to value
            }?.toMap()

            method.perform(this@FloxNetworkRequest, path, headers, queryParams, bodyParams)
        }
    }

    // Literal value first, then storage, then the brick; empty when none of them yields a string.
    private fun FloxValue<*>.resolveValue(flox: Flox): String =
        (value as? String)
            ?: (storageKey?.let { flox.storage.read(it) } as? String)
            ?: (brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) } as? String)
            ?: ""

    /**
     * Checks the same sources in the same order as resolveValue but keeps a value of any non-null
     * type, and returns a new Object when all three are null.
     */
    private fun FloxValue<*>.resolveBodyValue(flox: Flox): Any =
        value
            ?: (storageKey?.let { flox.storage.read(it) })
            ?: (brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) })
            ?: Object()
}
