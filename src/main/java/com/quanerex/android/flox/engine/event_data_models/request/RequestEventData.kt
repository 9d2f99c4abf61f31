package com.quanerex.android.flox.engine.event_data_models.request

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.StorageSync
import java.io.Serializable

/**
 * Data of "request": the call made to the flox server (method, base url, path and parameters)
 * and how loading and errors are shown while it runs.
 */
@Model
class RequestEventData(
    var baseUrl: String?,
    val method: String,
    val path: String?,
    val pathParams: List<FloxRequestParameter>? = null,
    val headers: List<FloxRequestParameter>? = null,
    val headerParams: List<FloxRequestParameter>? = null,
    val queryParams: List<FloxRequestParameter>? = null,
    val body: Map<String, Any?>? = null,
    val bodyParams: List<FloxRequestParameter>? = null,
    val timeout: Long? = null,
    var loadingMode: String? = null,
    val loadingEvents: List<FloxEvent<*>>? = null,
    val errorMode: String? = null,
    val errorEvents: List<FloxEvent<*>>? = null,
    val authenticationMode: String? = null,
    val storageSync: StorageSync? = null
) : Serializable
