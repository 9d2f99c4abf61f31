/*
 * Turns a request event into a Retrofit Call. createCall configures a RestClient builder with
 * timeouts, a scope-dependent connection setup and an access-token interceptor, and installs the
 * Flox converters. It then resolves the path, headers, query and body values from the event data
 * and FloxStorage, and picks the FloxRequestApi method from the HTTP method and authentication
 * mode. The mutable fields are read on each call, so they must be set before createCall to take
 * effect.
 */
package com.quanerex.android.flox.engine.performers.request

import android.content.SharedPreferences
import android.text.TextUtils
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.StorageSync
import com.quanerex.android.flox.engine.performers.request.scope.FloxRequestScope.SCOPE
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.networking.FloxNetworkGson
import com.quanerex.android.flox.networking.FloxRequestApi
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.converter.ResponseConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import retrofit2.Call

class RequestCallFactory(val floxId: String) {

    /**
     * Fallback timeout in milliseconds, used only when the event gives none; if both are null no
     * timeout is set on the client.
     */
    var timeoutMs: Long? = 10_000
    var supportedEventDataTypes: Map<String, Class<*>>? = null
    var supportedBrickDataTypes: Map<String, Class<*>>? = null
    var accessToken: String? = null
    /**
     * When set, its delegate must be a RequestScopeRepository, or the cast in createCall throws.
     */
    var scopeProvider: BehaviorDelegate? = null

    constructor(floxId: String, scopeProvider: BehaviorDelegate?) : this(floxId) {
        this.scopeProvider = scopeProvider
    }

    fun createCall(event: FloxEvent<*>, storage: FloxStorage): Call<FloxEvent<Any>> {
        // Null data means there is nothing to request, so an IllegalArgumentException is thrown.
        val eventData = event.data as RequestEventData?
        if (eventData == null) {
            throw IllegalArgumentException("Insufficient arguments to perform event $event")
        }
        val clientBuilder = RestClient.newBuilder(eventData.baseUrl)
        // The event's timeout wins: e.g. event timeout 3000 gives 3000 ms for connect, read and
        // write, and no event timeout gives 10000 ms.
        val timeout = if (eventData.timeout == null) timeoutMs else eventData.timeout
        val hasUserAgent = !TextUtils.isEmpty(accessToken)
        // The scope check is nested in this branch too, so it runs only when there is a timeout or
        // an access token.
        if (timeout != null || hasUserAgent) {
            timeout?.let {
                clientBuilder.setConnectTimeout(it, TimeUnit.MILLISECONDS)
                clientBuilder.setReadTimeout(it, TimeUnit.MILLISECONDS)
                clientBuilder.setWriteTimeout(it, TimeUnit.MILLISECONDS)
            }
            scopeProvider?.let { delegate ->
                val repository = delegate.delegate as RequestScopeRepository
                val preferences: SharedPreferences = repository.sharedPref
                // A missing stored value falls back to PRODUCTION; a stored name that is not a
                // SCOPE constant makes valueOf throw IllegalArgumentException.
                val scope = SCOPE.valueOf(preferences.getString("request_scope", SCOPE.PRODUCTION.name) ?: SCOPE.PRODUCTION.name)
                // Only the LOCAL scope adds CLEARTEXT next to MODERN_TLS, letting the client reach
                // plain HTTP servers.
                if (scope == SCOPE.LOCAL) {
                    val specs = ArrayList<ConnectionSpec>()
                    specs.add(ConnectionSpec.CLEARTEXT)
                    specs.add(ConnectionSpec.MODERN_TLS)
                    clientBuilder.client = clientBuilder.newClientBuilder().connectionSpecs(specs).build()
                }
            }
            if (hasUserAgent) {
                clientBuilder.addInterceptor(AccessTokenInterceptor(accessToken))
            }
        }
        // The existing converters are removed, so the Flox converter built with this factory's
        // data types comes first and ResponseConverterFactory second.
        clientBuilder.converterFactories?.clear()
        clientBuilder.addConverterFactory(
            FloxConverterFactory(
                FloxConverterFactory.create(FloxNetworkGson(floxId, supportedEventDataTypes, supportedBrickDataTypes).getGson()),
                0
            )
        )
        clientBuilder.addConverterFactory(ResponseConverterFactory(0))
        val requestApi: FloxRequestApi = clientBuilder.create(FloxRequestApi::class.java)

        val method = eventData.method
        var path = eventData.path
        val pathParams = eventData.pathParams

        // A leading backslash is dropped; e.g. "\items" becomes "items".
        if (path != null && path[0] == '\\') {
            path = path.substring(1)
        }

        // Each "{key}" placeholder in the path is replaced; a non-empty storage key sends the
        // stored value instead of the literal one. For example, "users/{id}" with key "id" and
        // value 42 becomes "users/42", and a null value is inserted as "null".
        if (pathParams != null) {
            for (parameter in pathParams) {
                var variableValue: String = parameter.value.toString()
                if (!TextUtils.isEmpty(parameter.storageKey)) {
                    variableValue = storage.read(parameter.storageKey).toString()
                }

                path = path?.replace("{${parameter.key}}", variableValue)
            }
        }

        val storageSync: StorageSync? = eventData.storageSync
        val paramsMode = storageSync?.paramsMode
        // The headers list is used when it is non-empty, else headerParams; headers are never
        // filled from storage.
        val requestHeaders = resolveParameters(
            eventData.headers?.takeIf { it.isNotEmpty() } ?: eventData.headerParams,
            storage,
            false
        )
        // With paramsMode "query", every stored entry is sent as a query parameter, and "body"
        // does the same for the body.
        val requestQueryParams = resolveParameters(eventData.queryParams, storage, "query" == paramsMode)
        // The literal body map goes in first, so a resolved body parameter with the same key
        // overwrites it.
        val requestBodyParams = HashMap<String, Any?>()
        eventData.body?.let {
            requestBodyParams.putAll(it)
        }
        requestBodyParams.putAll(resolveParameters(eventData.bodyParams, storage, "body" == paramsMode))
        val authenticationMode = eventData.authenticationMode

        // The method is lowercased, so "GET" and "get" match; GET and DELETE send no body, and any
        // other method throws UnsupportedOperationException.
        return when (method.lowercase(Locale.getDefault())) {
            "get" -> {
                if ("authenticated" == authenticationMode) {
                    requestApi.authenticatedGet(requestHeaders, path, requestQueryParams)
                } else {
                    requestApi.get(requestHeaders, path, requestQueryParams)
                }
            }
            "delete" -> {
                if ("authenticated" == authenticationMode) {
                    requestApi.authenticatedDelete(requestHeaders, path, requestQueryParams)
                } else {
                    requestApi.delete(requestHeaders, path, requestQueryParams)
                }
            }
            "put" -> {
                if ("authenticated" == authenticationMode) {
                    requestApi.authenticatedPut(requestHeaders, path, requestQueryParams, requestBodyParams)
                } else {
                    requestApi.put(requestHeaders, path, requestQueryParams, requestBodyParams)
                }
            }
            "post" -> {
                if ("authenticated" == authenticationMode) {
                    requestApi.authenticatedPost(requestHeaders, path, requestQueryParams, requestBodyParams)
                } else {
                    requestApi.post(requestHeaders, path, requestQueryParams, requestBodyParams)
                }
            }
            "patch" -> {
                if ("authenticated" == authenticationMode) {
                    requestApi.authenticatedPatch(requestHeaders, path, requestQueryParams, requestBodyParams)
                } else {
                    requestApi.patch(requestHeaders, path, requestQueryParams, requestBodyParams)
                }
            }
            else -> throw UnsupportedOperationException("Method $method not supported in request performer")
        }
    }

    /**
     * The parameters by key: a parameter with a storage key sends the stored value, any other its
     * own value; parameters without a value are left out. With [syncStorage] every stored value is
     * sent too, and the parameters win over it.
     */
    private fun resolveParameters(
        parameters: List<FloxRequestParameter>?,
        storage: FloxStorage,
        syncStorage: Boolean
    ): Map<String, Any> {
        val result = HashMap<String, Any>()
        if (syncStorage) {
            storage.entries().forEach { (key, value) -> if (value != null) result[key] = value }
        }
        parameters?.forEach { parameter ->
            val key = parameter.key ?: return@forEach
            val value = if (!TextUtils.isEmpty(parameter.storageKey)) storage.read(parameter.storageKey) else parameter.value
            if (value != null) result[key] = value
        }
        return result
    }
}
