package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.StorageSync
import java.io.Serializable

/**
 * Data of "request_with_arguments": a request whose parameters are [FloxValue]s read from the
 * event, the flox storage or the bricks when it is made.
 */
@Model
data class RequestWithArgumentsEventData(
    val baseUrl: String? = null,
    val method: String = "get",
    val path: String = "",
    val params: Params? = null,
    val timeout: Long? = null,
    val loadingMode: String? = null,
    val onLoading: List<FloxEvent<*>>? = null,
    val errorMode: String? = null,
    val onError: List<FloxEvent<*>>? = null,
    val authenticationMode: String? = null,
    val storageSync: StorageSync? = null
) : Serializable {

    @Model
    data class Params(
        val headerParams: List<FloxValue<*>>? = null,
        val pathParams: List<FloxValue<*>>? = null,
        val queryParams: List<FloxValue<*>>? = null,
        val bodyParams: List<FloxValue<*>>? = null
    ) : Serializable
}
