/*
 * Maps the method names flox events give to calls on a request's service. Each constant overrides
 * the suspend perform with the matching service call and returns that call's NetworkConfig.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.core.network.NetworkConfig
import com.quanerex.android.addresses.core.framework.flox.events.core.FloxNetworkRequest

/** The methods a flox network request may use; [floxMethod] is the name events give. */
internal enum class RequestEventDataMethod(val floxMethod: String) {
    /**
     * Its "get" matches the default method of RequestWithArgumentsEventData. Only path, headers
     * and query reach service.get, so a body given to a get request is not sent.
     */
    GET("get") {
        override suspend fun perform(
            request: FloxNetworkRequest, path: String, headers: Map<String, Any>?,
            query: Map<String, Any>?, body: Map<String, Any>?
        ): NetworkConfig = request.service.get(path, headers, query)
    },
    POST("post") {
        override suspend fun perform(
            request: FloxNetworkRequest, path: String, headers: Map<String, Any>?,
            query: Map<String, Any>?, body: Map<String, Any>?
        ): NetworkConfig = request.service.post(path, headers, query, body)
    },
    PUT("put") {
        override suspend fun perform(
            request: FloxNetworkRequest, path: String, headers: Map<String, Any>?,
            query: Map<String, Any>?, body: Map<String, Any>?
        ): NetworkConfig = request.service.put(path, headers, query, body)
    };

    /**
     * Each constant supplies its own perform. A new method needs a constant with its floxMethod
     * name and the service call it makes.
     */
    abstract suspend fun perform(
        request: FloxNetworkRequest, path: String, headers: Map<String, Any>?,
        query: Map<String, Any>?, body: Map<String, Any>?
    ): NetworkConfig
}
