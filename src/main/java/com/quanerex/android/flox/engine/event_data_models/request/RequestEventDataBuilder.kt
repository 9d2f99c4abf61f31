/*
 * Collects the optional request fields; build then adds the base url and the method to make a
 * RequestEventData, and fields left unset arrive as null.
 */
package com.quanerex.android.flox.engine.event_data_models.request

import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.StorageSync

/** Builder of [RequestEventData]. */
class RequestEventDataBuilder {
    var path: String? = null
    /**
     * Each build call makes a new RequestEventData from the fields' current values, and lists are
     * passed by reference, not copied.
     */
    var pathParams: List<FloxRequestParameter>? = null
    /**
     * Passed as headerParams; build leaves the event data's headers and body maps at their null
     * defaults.
     */
    var headerParams: List<FloxRequestParameter>? = null
    var queryParams: List<FloxRequestParameter>? = null
    var bodyParams: List<FloxRequestParameter>? = null
    var timeout: Long? = null
    var loadingMode: String? = null
    /**
     * Becomes loadingEvents in the built data.
     */
    var onLoading: List<FloxEvent<*>>? = null
    var errorMode: String? = null
    /**
     * Becomes errorEvents in the built data.
     */
    var onError: List<FloxEvent<*>>? = null
    var authenticationMode: String? = null
    var storageSync: StorageSync? = null

    /** A null [baseUrl] is later replaced by the flox's own base url. */
    fun build(baseUrl: String?, method: String): RequestEventData = RequestEventData(
        baseUrl = baseUrl,
        method = method,
        path = path,
        pathParams = pathParams,
        headerParams = headerParams,
        queryParams = queryParams,
        bodyParams = bodyParams,
        timeout = timeout,
        loadingMode = loadingMode,
        loadingEvents = onLoading,
        errorMode = errorMode,
        errorEvents = onError,
        authenticationMode = authenticationMode,
        storageSync = storageSync
    )
}
